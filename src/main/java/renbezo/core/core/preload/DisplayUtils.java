/*
 * Preloads a fixed set of ad slots on a background thread and, once four counted slots have
 * reported, tells the stored scene whether a usable cached ad exists. preload resets the shared
 * counters and then walks each slot. A slot that is missing or not ready starts a load through
 * AdPreloader. A slot that is already ready bumps requestCount at once. Load callbacks from
 * CounterListener and ready slots both feed requestCount into checkRequestCount, which runs
 * pickBestCachedAd a single time per preload call. That compares the top eCPM of each of the four
 * counted slots and calls scene.success or scene.error.
 */
package renbezo.core.core.preload;

import android.content.Context;
import android.util.Log;

import com.lorretec.plate.PlateTools;
import com.lorretec.provider.observer.IScene;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.ArrayList;
import java.util.List;

import adsdk.plate.plate.manager.AdCache;
import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.manager.AdUtils;
import renbezo.ActionCallback.ActionCallback.preload.AdPreloader;
import renbezo.core.core.callback.AdLoadCallback;
import renbezo.core.core.util.AdSignUtils;

public class DisplayUtils {

    /**
     * Holder idiom: the JVM creates INSTANCE when this nested class is first initialized, which
     * happens on the first getInstance call.
     */
    public static class InstanceHolder {
        public static DisplayUtils INSTANCE = new DisplayUtils();
    }

    public static DisplayUtils getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Reports since the last reset. The counted slots are interstitial, full screen, native feed
     * and reward; splash, native info and every default slot never add to it.
     */
    public int requestCount;
    /**
     * Set when a check fires and cleared only by preload, so the scene hears back at most once per
     * preload call.
     */
    public boolean loading;
    /**
     * Receiver of the result; while null, checkRequestCount never fires and pickBestCachedAd
     * reports nothing.
     */
    public IScene scene;

    /**
     * With isBack true, splash, native info and all default slots are skipped, and only the four
     * counted slots are checked.
     */
    public void preload(Context context, IScene scene, boolean isBack) {
        Log.e("new androidx component:","preloadad sigmob");
        this.scene = scene;
        requestCount = 0;
        loading = false;
        AdPreloader.preloadCount = 0;
        // All cache checks and load starts run on this new thread, so preload returns before any
        // of them and callbacks may arrive on other threads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Splash
                if (AdManager.getInstance()
                        .getSplashMode()==1 && AdSignUtils.isValidId(AdUtils.splashId)
                        && !isBack) {
                    // Splash loads pass a null callback, so they never raise requestCount.
                    if (AdCache.getInstance()
                            .get(AdUtils.splashId) == null) {
                        AdPreloader.loadSplashAd(context, null);
                    } else {
                        // A cached splash value of another type is left alone and not reloaded.
                        if (AdCache.getInstance()
                                .get(AdUtils.splashId) instanceof WMSplashAd) {
                            if (!((WMSplashAd) AdCache.getInstance()
                                    .get(AdUtils.splashId)).isReady()) {
                                AdPreloader.loadSplashAd(context, null);
                            }
                        }
                    }
                }

                // Interstitial for one
                if (AdCache.getInstance()
                        .get(AdUtils.interstitialId) == null) {
                    // The CounterListener adds one to requestCount when the load reports back
                    // through setPreloadCount.
                    AdPreloader.preloadInterstitial(context, AdManager.getInstance()
                            .getPlacementId(PlateTools.PLATE_ONE), null, new CounterListener());
                } else {
                    // If the cached value is not a WMInterstitialAd, this slot neither loads nor
                    // counts, so requestCount gets nothing from it.
                    if (AdCache.getInstance()
                            .get(AdUtils.interstitialId) instanceof WMInterstitialAd) {
                        if (!((WMInterstitialAd) AdCache.getInstance()
                                .get(AdUtils.interstitialId)).isReady()) {
                            AdPreloader.preloadInterstitial(context, AdManager.getInstance()
                                    .getPlacementId(PlateTools.PLATE_ONE), null, new CounterListener());
                        } else {
                            // A ready ad counts as an immediate report, so the threshold of four
                            // can still be reached without a load.
                            addRequestCount(1);
                            triggerCheck();
                        }
                    }
                }

                if (!isBack) {
                    // Default interstitial
                    if (AdSignUtils.isValidId(AdUtils.interstitialDefaultId)
                            && PlateTools.obtainBuilder()
                            .isPreDefaultLuck()) {
                        // Default slots pass no listener, so they are loaded but never counted
                        // toward the threshold.
                        AdPreloader.preloadInterstitial(context, AdManager.getInstance()
                                .getPlacementId(PlateTools.PLATE_SEVEN), null, null);
                    }
                }

                // FullScreenAd for two
                if (AdCache.getInstance()
                        .get(AdUtils.fullScreenId) == null) {
                    AdPreloader.preloadFullScreenAd(context, AdManager.getInstance()
                            .getPlacementId(PlateTools.PLATE_TWO), null, new CounterListener());
                } else {
                    if (AdCache.getInstance()
                            .get(AdUtils.fullScreenId) instanceof WMInterstitialAd) {
                        if (!((WMInterstitialAd) AdCache.getInstance()
                                .get(AdUtils.fullScreenId)).isReady()) {
                            AdPreloader.preloadFullScreenAd(context, AdManager.getInstance()
                                    .getPlacementId(PlateTools.PLATE_TWO), null, new CounterListener());
                        } else {
                            addRequestCount(1);
                            triggerCheck();
                        }
                    }
                }


                if (!isBack) {
                    // Default full screen ad
                    if (AdSignUtils.isValidId(AdUtils.fullScreenDefaultId)
                            && PlateTools.obtainBuilder()
                            .isPreDefaultLuck()) {
                        AdPreloader.preloadFullScreenAd(context, AdManager.getInstance()
                                .getPlacementId(PlateTools.PLATE_NINE), null, null);
                    }
                }

                if (!isBack) {
                    // Native info ads for three
                    if (AdCache.getInstance()
                            .get(AdUtils.nativeInfoId)
                            == null) {
                        // Native info loads take no listener and never affect requestCount.
                        AdPreloader.preloadNativeInfo(context, AdManager.getInstance()
                                .getPlacementId(PlateTools.PLATE_THREE));
                    } else {
                        //检查nativeinfo的数量
                        if ((AdCache.getInstance()
                                .get(AdUtils.nativeInfoId) instanceof WMNativeAd)) {
                            WMNativeAd nativeAd = (WMNativeAd) AdCache.getInstance()
                                    .get(AdUtils.nativeInfoId);
                            List<WMNativeAdData> adDataList = nativeAd.getNativeADDataList();
                            // Reloads only when the cached native ad holds no ad data; a non-empty
                            // list leaves it as is.
                            if (adDataList == null || adDataList.size() == 0) {
                                AdPreloader.preloadNativeInfo(context, AdManager.getInstance()
                                        .getPlacementId(PlateTools.PLATE_THREE));
                            }
                        }
                    }
                    // Default native info ads
                    if (AdSignUtils.isValidId(AdUtils.nativeInfoDefaultId)
                            && PlateTools.obtainBuilder()
                            .isPreDefaultLuck()) {
                        AdPreloader.preloadNativeInfo(context, AdManager.getInstance()
                                .getPlacementId(PlateTools.PLATE_EIGHT));
                    }
                }

                // Native feed ads for five
                if (AdCache.getInstance()
                        .get(AdUtils.nativeFeedId)
                        == null) {
                    AdPreloader.preloadNativeFeed(context, AdManager.getInstance()
                                    .getPlacementId(PlateTools.PLATE_FIVE), null,
                            new CounterListener());
                } else {
                    if (AdCache.getInstance()
                            .get(AdUtils.nativeFeedId) instanceof WMNativeAd) {
                        WMNativeAd mWMNativeAd = (WMNativeAd) AdCache.getInstance()
                                .get(AdUtils.nativeFeedId);
                        List<WMNativeAdData> nativeADDataList = mWMNativeAd.getNativeADDataList();
                        // Native feed readiness is judged by a non-empty data list rather than
                        // isReady.
                        if (nativeADDataList != null && nativeADDataList.size() > 0) {
                            addRequestCount(1);
                            triggerCheck();
                        } else {
                            AdPreloader.preloadNativeFeed(context, AdManager.getInstance()
                                            .getPlacementId(PlateTools.PLATE_FIVE), null,
                                    new CounterListener());
                        }
                    }
                }

                // Reward video ads for four
                if (AdCache.getInstance()
                        .get(AdUtils.rewardId) == null) {
                    AdPreloader.preloadRewardVideo(context, AdManager.getInstance()
                                    .getPlacementId(PlateTools.PLATE_FOUR), null,
                            new CounterListener());
                } else {
                    if (AdCache.getInstance()
                            .get(AdUtils.rewardId) instanceof WMRewardAd) {
                        if (!((WMRewardAd) AdCache.getInstance()
                                .get(AdUtils.rewardId)).isReady()) {
                            AdPreloader.preloadRewardVideo(context, AdManager.getInstance()
                                            .getPlacementId(PlateTools.PLATE_FOUR), null,
                                    new CounterListener());
                        } else {
                            addRequestCount(1);
                            triggerCheck();
                        }
                    }
                }

                if (!isBack) {
                    // Default reward video ads
                    if (AdSignUtils.isValidId(AdUtils.rewardDefaultId)
                            && PlateTools.obtainBuilder()
                            .isPreDefaultLuck()) {
                        // Logs the switch value that was just checked.
                        Log.e("new androidx component:","isPreDefaultLuck tobid switch "+PlateTools.obtainBuilder()
                                .isPreDefaultLuck());

                        AdPreloader.preloadRewardVideo(context, AdManager.getInstance()
                                .getPlacementId(PlateTools.PLATE_SIX), null, null);
                    }
                }


            }
        }).start();
    }

    /**
     * Parses each eCPM string as a double and keeps the first ad on ties, since only a strictly
     * larger value replaces it; for eCPMs "1.5", "3", "3" the first "3" wins. The list must be
     * non-empty, because get(0) throws otherwise, and a non-numeric eCPM throws
     * NumberFormatException.
     */
    public final AdInfo selectHighestEcpm(List<AdInfo> mWMAdInfos) {
        AdInfo first = mWMAdInfos.get(0);
        for (AdInfo ad : mWMAdInfos) {
            if (Double.parseDouble(ad.geteCPM()) > Double.parseDouble(first.geteCPM())) {
                first = ad;
            }
        }
        return first;
    }

    /**
     * Each cache entry is cast to the type its slot is expected to hold, so an entry of another
     * type throws ClassCastException here.
     */
    public final void pickBestCachedAd() {
        List<AdInfo> cached = new ArrayList<>();
        WMInterstitialAd interstitialAdOne = (WMInterstitialAd) AdCache.getInstance()
                .get(AdUtils.interstitialId);
        WMInterstitialAd interstitialAdTwo = (WMInterstitialAd) AdCache.getInstance()
                .get(AdUtils.fullScreenId);
        WMRewardAd rewardAd = (WMRewardAd) AdCache.getInstance()
                .get(AdUtils.rewardId);
        WMNativeAd nativeAd = (WMNativeAd) AdCache.getInstance()
                .get(AdUtils.nativeFeedId);
        if (interstitialAdOne != null) {
            // Only ads returned by checkValidAdCaches take part; a null or empty list drops this
            // slot from the comparison.
            List<AdInfo> interstitialAdCaches = interstitialAdOne.checkValidAdCaches();
            if (interstitialAdCaches != null && interstitialAdCaches.size() > 0) {
                cached.add(selectHighestEcpm(interstitialAdCaches));
            }
        }
        if (interstitialAdTwo != null) {
            List<AdInfo> interstitialAdCaches = interstitialAdTwo.checkValidAdCaches();
            if (interstitialAdCaches != null && interstitialAdCaches.size() > 0) {
                cached.add(selectHighestEcpm(interstitialAdCaches));
            }
        }
        if (rewardAd != null) {
            List<AdInfo> interstitialAdCaches = rewardAd.checkValidAdCaches();
            if (interstitialAdCaches != null && interstitialAdCaches.size() > 0) {
                cached.add(selectHighestEcpm(interstitialAdCaches));
            }
        }
        if (nativeAd != null) {
            List<AdInfo> interstitialAdCaches = nativeAd.checkValidAdCaches();
            if (interstitialAdCaches != null && interstitialAdCaches.size() > 0) {
                cached.add(selectHighestEcpm(interstitialAdCaches));
            }
        }

        // An empty list means no counted slot had a valid cached ad, which is the only path to
        // scene.error.
        if (cached.size() > 0) {
            // The winner across slots is chosen by eCPM alone. For example, an interstitial best
            // of 2.0 and a reward best of 5.0 picks the reward. If that reward ad is not ready, no
            // callback is made at all, even though the interstitial is ready.
            AdInfo adInfo = selectHighestEcpm(cached);
            // The winning AdInfo is matched back to its slot by placement id; an id matching none
            // of the four ids produces no callback.
            if (adInfo.getPlacementId()
                    .equals(AdUtils.interstitialId)) {
                if (interstitialAdOne!=null&&interstitialAdOne.isReady()) {
                    if (scene != null) {
                        scene.success();
                    }
                }
            } else if (adInfo.getPlacementId()
                    .equals(AdUtils.fullScreenId)) {
                if (interstitialAdTwo!=null&&interstitialAdTwo.isReady()) {
                    if (scene != null) {
                        scene.success();
                    }
                }
            } else if (adInfo.getPlacementId()
                    .equals(AdUtils.rewardId)) {
                if (rewardAd!=null&&rewardAd.isReady()) {
                    if (scene != null) {
                        scene.success();
                    }
                }
            } else if (adInfo.getPlacementId()
                    .equals(AdUtils.nativeFeedId)) {
                // Same data-list test the preload step uses for native feed, instead of isReady.
                if (nativeAd!=null&&nativeAd.getNativeADDataList().size() > 0) {
                    if (scene != null) {
                        scene.success();
                    }
                }
            }
        } else {
            if (scene != null) {
                scene.error("all load failed");
            }

        }

    }

    // Once the four counted slots have reported, reports the best cached ad to the scene
    public final void checkRequestCount() {
        Log.e("new androidx component:","request num "+requestCount);
        // Extra reports past four are ignored once loading is true. If scene is null the check
        // does nothing and can fire on a later report.
        if (requestCount >= 4 && scene != null && !loading) {
            // loading is set before pickBestCachedAd runs so reports arriving during or after the
            // pick cannot trigger a second result.
            loading = true;
            // Counters are reset so a later preload starts from zero; loading still blocks further
            // checks until preload clears it.
            requestCount = 0;
            AdPreloader.preloadCount = 0;

            pickBestCachedAd();
        }
    }

    /**
     * Only called with 1 here, from ready slots and from CounterListener.
     */
    private void addRequestCount(int count) {
        this.requestCount += count;
    }

    /**
     * Inner class, so every instance reports into the enclosing singleton's requestCount.
     */
    public class CounterListener implements AdLoadCallback {

        public CounterListener() {}

        /**
         * The code argument is ignored; every call counts as one report, whether or not the load
         * succeeded.
         */
        @Override
        public void setPreloadCount(int code) {
            // Each finished preload adds one to the count kept here.
            DisplayUtils.this.addRequestCount(1);
            // Each report rechecks at once, so the fourth report is the one that reaches
            // pickBestCachedAd.
            DisplayUtils.this.triggerCheck();
        }
    }

    private int getRequestCount() {
        return requestCount;
    }

    /**
     * Overwrites the count and returns the value just stored.
     */
    private int setRequestCount(int requestCount) {
        this.requestCount = requestCount;
        return this.requestCount;
    }

    /**
     * Both ready slots and load callbacks go through this single entry point to checkRequestCount.
     */
    private void triggerCheck() {
        checkRequestCount();
    }
}
