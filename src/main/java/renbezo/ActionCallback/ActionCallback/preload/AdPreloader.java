/*
 * Preloads WindMill SDK ads (splash, rewarded video, interstitial used for both full-screen and
 * interstitial placements, and native feed) and keeps the outcome in AdCache, keyed by the
 * placement id taken from PlateBean.getLuckId() or from AdUtils for splash. Each preload first
 * writes null under its key and creates the SDK ad object. It then starts the load, and the load
 * listener later replaces the null with the loaded ad object or writes null again on failure. Load
 * results also go to the optional IScene, and failures are reported through AdManager. Finished
 * loads increment the shared static preloadCount, which is handed to the optional AdLoadCallback.
 */
package renbezo.ActionCallback.ActionCallback.preload;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.lorretec.plate.user.PlateBean;
import com.lorretec.provider.R;
import com.lorretec.provider.observer.IScene;
import com.lorretec.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.natives.WMNativeAd;
import com.windmill.sdk.natives.WMNativeAdData;
import com.windmill.sdk.natives.WMNativeAdRequest;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.plate.plate.manager.AdCache;
import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.manager.AdUtils;
import renbezo.core.core.callback.AdLoadCallback;
import adsdk.plate.plate.util.DensityUtils;
import adsdk.plate.plate.util.ScreenMetrics;
import adsdk.plate.plate.splash.WindMillSplashListener;

/**
 * Holds only static methods. The one piece of shared state is preloadCount, so calls for different
 * placements can run side by side and each one's result lands in its own AdCache slot.
 */
public class AdPreloader {

    /**
     * Shared by every preload except splash and the template native feed, and never reset here. It
     * goes up by one per finished load, success or failure, but only when that call's callback is
     * non-null. For example, a rewarded preload and an interstitial preload that both finish with
     * callbacks make the callbacks see 1 and then 2, in completion order.
     */
    public static int preloadCount = 0;

    /**
     * 开屏广告
     */
    public static void loadSplashAd(Context activity, IScene scene) {
        // Size hints for the splash request. Each is the screen dimension plus the pixel value of
        // 100dp, so the requested area is larger than the screen on both axes.
        Map<String, Object> stringObjectHashMap = new HashMap<>();
        stringObjectHashMap.put("ad_key_width", ScreenMetrics.getWidth(activity) + DensityUtils.dp2px(100.0F));
        stringObjectHashMap.put("ad_key_height", ScreenMetrics.getHeight(activity) + DensityUtils.dp2px(100.0F));
        // The placement id comes from AdUtils rather than from a PlateBean, so every splash
        // preload shares one AdCache key.
        WMSplashAdRequest wmSplashAdRequest = new WMSplashAdRequest(AdUtils.splashPlacementId, null, stringObjectHashMap);
        WindMillSplashListener windMillSplashListener = new WindMillSplashListener(activity, scene);
        // The listener goes into AdCache before the ad exists, so code reading the cache can reach
        // it as soon as this method runs.
        AdCache.getCache().setSplashListener(windMillSplashListener);
        // The Context is cast to Activity, so passing a non-Activity Context throws
        // ClassCastException here.
        WMSplashAd windSplashAd = new WMSplashAd((Activity) activity, wmSplashAdRequest, windMillSplashListener);
        // The ad needs the listener at construction and the listener needs the ad, so the link is
        // completed after construction.
        windMillSplashListener.setSplashAd(windSplashAd);
        final boolean adReady = windSplashAd.isReady();//广告是否加载完毕，也就是广告是否有填充
        // A load starts only when the ad is not already ready. Otherwise the cache slot is left
        // untouched and no report is sent.
        if (!adReady) {
            AdCache.getCache().put(AdUtils.splashPlacementId, null);
            // Unlike the other preloads, splash calls loadAdOnly rather than loadAd.
            windSplashAd.loadAdOnly();
            AdManager.getInstance().sendReport();
        }
    }


    /**
     * 激励视频预加载
     */
    public static void preloadRewardVideo(Context activity, PlateBean plateBean, IScene scene, AdLoadCallback callback) {
        // Clearing the slot first means readers of this key get null rather than an older ad while
        // the new load is in flight.
        AdCache.getCache().put(plateBean.getLuckId(), null);
        // Same Activity cast as the splash path. The request passes only the placement id, with no
        // extra options.
        WMRewardAd rewardAd = new WMRewardAd((Activity) activity, new WMRewardAdRequest(plateBean.getLuckId(), null, null));
        WMRewardAdListener windRewardedVideoAdListener = new WMRewardAdListener() {
            @Override
            public void onVideoAdLoadSuccess(String placementId) {
                // Even on a success callback the ad is cached only if isReady() confirms it.
                // Otherwise the call is handled like a load failure.
                if (rewardAd != null && rewardAd.isReady()) {
                    Log.e("sig", "预缓存 激励成功");
                    AdCache.getCache().put(plateBean.getLuckId(), rewardAd);
                    if (scene != null) {
                        scene.success();
                    }
                } else {
                    Log.e("sig", "预缓存 激励失败isAdReady为false");
                    AdCache.getCache().put(plateBean.getLuckId(), null);
                    if (scene != null) {
                        // Failure reporting and scene.error run only when a scene was given.
                        // Without one, a failure leaves just the log line and the null cache slot.
                        // Two reports are sent: code 0 with an empty message, then code 2 carrying
                        // the reason text.
                        AdManager.getInstance().reportLoadResult(0, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(),
                                "", plateBean.getPositionName(), plateBean.getPositionId());
                        AdManager.getInstance().reportLoadResult(2, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),
                                plateBean.getLuckId(), "isAdReady为false", plateBean.getPositionName(),
                                plateBean.getPositionId());
                        scene.error("windRewardedVideoAd isAdReady为false");
                    }
                }
                // Counted after both the success and the not-ready branches, so a finished load
                // always counts once whatever its result.
                if (callback != null) {
                    preloadCount++;
                    callback.setPreloadCount(preloadCount);
                }
            }

            // The error path mirrors the not-ready branch, except that the reported reason and the
            // scene.error text come from the SDK error message.
            @Override
            public void onVideoAdLoadError(WindMillError error, String placementId) {
                Log.e("sig", "预缓存 激励失败 " + error.getMessage());
                AdCache.getCache().put(plateBean.getLuckId(), null);
                if (scene != null) {
                    AdManager.getInstance().reportLoadResult(0, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(),
                            "", plateBean.getPositionName(), plateBean.getPositionId());
                    AdManager.getInstance().reportLoadResult(2, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),
                            plateBean.getLuckId(), error.getMessage(), plateBean.getPositionName(),
                            plateBean.getPositionId());
                    scene.error(error.getMessage());
                }
                if (callback != null) {
                    preloadCount++;
                    callback.setPreloadCount(preloadCount);
                }
            }

            // The playback, close, click and reward callbacks are left empty. This listener reacts
            // only to load outcomes.
            @Override
            public void onVideoAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdPlayError(WindMillError error, String s) {

            }

            @Override
            public void onVideoAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onVideoAdClicked(AdInfo adInfo) {

            }

            @Override
            public void onVideoRewarded(AdInfo adInfo, WMRewardInfo wmRewardInfo) {

            }
        };
        // The listener is attached before loadAd is called, so the load callbacks have a receiver
        // when they fire.
        rewardAd.setRewardedAdListener(windRewardedVideoAdListener);
        final boolean adReady = rewardAd.isReady();//广告是否加载完毕，也就是广告是否有填充
        // If the ad already reports ready, no load starts, none of the listener methods run for
        // this call, preloadCount does not change, and the slot keeps the null written at the
        // start.
        if (!adReady) {
            AdCache.getCache().put(plateBean.getLuckId(), null);
            rewardAd.loadAd();
            AdManager.getInstance().sendReport();
        }
    }


    /**
     * 模板信息流预加载
     */
    public static void preloadNativeInfo(Context activity, PlateBean plateBean) {
        // The template feed preload takes no scene or callback. Its result is visible only through
        // AdCache and the log.
        AdCache.getCache().put(plateBean.getLuckId(), null);
        Map<String, Object> options = new HashMap<>();
        // Requested width is 80% of the screen width, truncated to int. For example, 1080 px gives
        // 864, and 1081 px gives 864.8, cut to 864. The height of 0 is passed as given.
        options.put("ad_key_width", (int) (DensityUtils.getScreenWidth(activity) * 0.8));
        options.put("ad_key_height", 0);
        WMNativeAdRequest windInfoFlowAdRequest = new WMNativeAdRequest(plateBean.getLuckId(), null, 3, options);
        // This constructor takes the Context directly, so no Activity cast is needed here.
        WMNativeAd nativeInfoFlowAd = new WMNativeAd(activity, windInfoFlowAdRequest);
        nativeInfoFlowAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String placementId) {
                List<WMNativeAdData> nativeInfoFlowAdData = nativeInfoFlowAd.getNativeADDataList();//获取加载的信息流物料
                // Only the first item of the loaded list decides the outcome. If the list is null
                // or empty, nothing is written and the slot keeps the null from the start.
                if (nativeInfoFlowAdData != null && nativeInfoFlowAdData.size() > 0) {
                    // This preload wants express (template) ads. A self-rendered first item is
                    // treated as a miss and leaves null in the cache.
                    if (nativeInfoFlowAdData.get(0).isExpressAd()) {
                        Log.e("sig", "预缓存 信息流成功");
                        AdCache.getCache().put(plateBean.getLuckId(), nativeInfoFlowAd);
                    } else {
                        Log.e("sig", "预缓存 信息流失败 是自渲染");
                        AdCache.getCache().put(plateBean.getLuckId(), null);
                    }
                }
            }

            @Override
            public void onError(WindMillError error, String placementId) {
                Log.e("sig", "预加载  信息流失败 " + error.getMessage());
                AdCache.getCache().put(plateBean.getLuckId(), null);
            }
        });
        // sendReport runs right after loadAd is called, without waiting for the load result and
        // without an isReady check.
        AdManager.getInstance().sendReport();

    }

    /**
     * 全屏预加载
     */
    public static void preloadFullScreenAd(Context activity, PlateBean plateBean, IScene scene, AdLoadCallback callback) {
        // Same steps as preloadInterstitial with the same SDK class. Only the log texts differ, so
        // the two are told apart only by the PlateBean placement passed in.
        AdCache.getCache().put(plateBean.getLuckId(), null);
        WMInterstitialAd interstitialAd = new WMInterstitialAd((Activity) activity, new WMInterstitialAdRequest(plateBean.getLuckId(), null, null));
        WMInterstitialAdListener windInterstitialAdListener = new WMInterstitialAdListener() {

            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // As with rewarded video, a load-success callback still needs isReady() before the
                // ad object is cached.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    Log.e("sig", "预缓存成功 全屏");
                    AdCache.getCache().put(plateBean.getLuckId(), interstitialAd);
                    if (scene != null) {
                        scene.success();
                    }
                } else {
                    Log.e("sig", "预缓存失败isAdReady为false 全屏");
                    AdCache.getCache().put(plateBean.getLuckId(), null);
                    if (scene != null) {
                        AdManager.getInstance().reportLoadResult(0, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(),
                                "", plateBean.getPositionName(), plateBean.getPositionId());
                        AdManager.getInstance().reportLoadResult(2, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),
                                plateBean.getLuckId(), "isAdReady为false", plateBean.getPositionName(),
                                plateBean.getPositionId());
                        scene.error("windInterstitialAd isAdReady为false");
                    }
                }
                // Incremented on both branches of the success callback, and on the error callback
                // below.
                if (callback != null) {
                    preloadCount++;
                    callback.setPreloadCount(preloadCount);
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                // The SDK error message feeds the log, the code 2 report and scene.error, each
                // only as described for the rewarded path.
                Log.e("sig", "预加载 全屏失败" + error.getMessage());
                AdCache.getCache().put(plateBean.getLuckId(), null);
                if (scene != null) {
                    AdManager.getInstance().reportLoadResult(0, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(),
                            "", plateBean.getPositionName(), plateBean.getPositionId());
                    AdManager.getInstance().reportLoadResult(2, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),
                            plateBean.getLuckId(), error.getMessage(), plateBean.getPositionName(),
                            plateBean.getPositionId());
                    scene.error(error.getMessage());
                }
                if (callback != null) {
                    preloadCount++;
                    callback.setPreloadCount(preloadCount);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String s) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }

        };
        // The listener is attached before the readiness check and loadAd, so load outcomes reach
        // it.
        interstitialAd.setInterstitialAdListener(windInterstitialAdListener);
        final boolean adReady = interstitialAd.isReady();//广告是否加载完毕，也就是广告是否有填充
        // When isReady is already true, the method ends with the null slot and fires no callbacks.
        if (!adReady) {
            AdCache.getCache().put(plateBean.getLuckId(), null);
            interstitialAd.loadAd();
            AdManager.getInstance().sendReport();
        }
    }


    /**
     * 插屏预加载
     */
    public static void preloadInterstitial(Context activity, PlateBean plateBean, IScene scene, AdLoadCallback callback) {
        // The slot is emptied before construction, so a failed or pending load never leaves an
        // older ad visible under this id.
        AdCache.getCache().put(plateBean.getLuckId(), null);
        WMInterstitialAd interstitialAd = new WMInterstitialAd((Activity) activity, new WMInterstitialAdRequest(plateBean.getLuckId(), null, null));
        WMInterstitialAdListener windInterstitialAdListener = new WMInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoadSuccess(String placementId) {
                // Only a ready interstitial is stored. A success callback without readiness goes
                // through the same reporting as an error.
                if (interstitialAd != null && interstitialAd.isReady()) {
                    Log.e("sig", "预缓存成功 插屏");
                    AdCache.getCache().put(plateBean.getLuckId(), interstitialAd);
                    if (scene != null) {
                        scene.success();
                    }
                } else {
                    Log.e("sig", "预缓存失败isAdReady为false 插屏");
                    AdCache.getCache().put(plateBean.getLuckId(), null);
                    if (scene != null) {
                        AdManager.getInstance().reportLoadResult(0, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(),
                                "", plateBean.getPositionName(), plateBean.getPositionId());
                        AdManager.getInstance().reportLoadResult(2, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),
                                plateBean.getLuckId(), "isAdReady为false", plateBean.getPositionName(),
                                plateBean.getPositionId());
                        scene.error("windInterstitialAd isAdReady为false");
                    }
                }
                // The callback receives the shared running total, not a count for this placement
                // alone.
                if (callback != null) {
                    preloadCount++;
                    callback.setPreloadCount(preloadCount);
                }
            }

            @Override
            public void onInterstitialAdLoadError(WindMillError error, String placementId) {
                // The error path writes null, reports twice and notifies the scene only when one
                // was given.
                Log.e("sig", "预加载 插屏 失败" + error.getMessage());
                AdCache.getCache().put(plateBean.getLuckId(), null);
                if (scene != null) {
                    AdManager.getInstance().reportLoadResult(0, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(),
                            "", plateBean.getPositionName(), plateBean.getPositionId());
                    AdManager.getInstance().reportLoadResult(2, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),
                            plateBean.getLuckId(), error.getMessage(), plateBean.getPositionName(),
                            plateBean.getPositionId());
                    scene.error(error.getMessage());
                }
                if (callback != null) {
                    preloadCount++;
                    callback.setPreloadCount(preloadCount);
                }
            }

            @Override
            public void onInterstitialAdPlayStart(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayEnd(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdPlayError(WindMillError windMillError, String s) {

            }

            @Override
            public void onInterstitialAdClosed(AdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdClicked(AdInfo adInfo) {

            }

        };
        // Attaching before loadAd keeps the listener from missing a fast load result.
        interstitialAd.setInterstitialAdListener(windInterstitialAdListener);
        final boolean adReady = interstitialAd.isReady();//广告是否加载完毕，也就是广告是否有填充
        // An already-ready ad skips loading and reporting, so no listener method runs for this
        // call.
        if (!adReady) {
            AdCache.getCache().put(plateBean.getLuckId(), null);
            interstitialAd.loadAd();
            AdManager.getInstance().sendReport();
        }

    }


    /**
     * 自渲染信息流预加载
     */
    public static void preloadNativeFeed(Context activity, PlateBean plateBean, IScene scene, AdLoadCallback callback) {
        // Same request as preloadNativeInfo (80% screen width, height 0), but it keeps the
        // opposite kind of ad and takes a scene and a callback.
        AdCache.getCache().put(plateBean.getLuckId(), null);
        Map<String, Object> options = new HashMap<>();
        options.put("ad_key_width", (int) (DensityUtils.getScreenWidth(activity) * 0.8));
        options.put("ad_key_height", 0);
        WMNativeAdRequest windInfoFlowAdRequest = new WMNativeAdRequest(plateBean.getLuckId(), null, 3, options);
        WMNativeAd nativeInfoFlowAd = new WMNativeAd(activity, windInfoFlowAdRequest);
        nativeInfoFlowAd.loadAd(new WMNativeAd.NativeAdLoadListener() {
            @Override
            public void onFeedAdLoad(String placementId) {
                List<WMNativeAdData> nativeInfoFlowAdData = nativeInfoFlowAd.getNativeADDataList();//获取加载的信息流物料
                if (nativeInfoFlowAdData != null && nativeInfoFlowAdData.size() > 0) {
                    // Inverse of the template preload: a self-rendered first item is cached and
                    // reported as success. An express first item stores null and is neither
                    // reported nor passed to scene.error.
                    if (!nativeInfoFlowAdData.get(0).isExpressAd()) {
                        Log.e("sig", "预缓存 自渲染信息流成功");
                        AdCache.getCache().put(plateBean.getLuckId(), nativeInfoFlowAd);
                        if (scene != null) {
                            scene.success();
                        }
                    } else {
                        Log.e("sig", "预缓存 自渲染信息流失败 是原生");
                        AdCache.getCache().put(plateBean.getLuckId(), null);
                    }
                }
                // This counter step sits outside the list check, so it runs even when the list is
                // null or empty and nothing was cached.
                if (callback != null) {
                    preloadCount++;
                    callback.setPreloadCount(preloadCount);
                }
            }

            @Override
            public void onError(WindMillError error, String placementId) {
                // Here only the error callback reports failure through AdManager and the scene.
                // Wrong-kind and empty results above do not.
                Log.e("sig", "预加载  自渲染信息流失败" + error.getMessage());
                AdCache.getCache().put(plateBean.getLuckId(), null);
                if (scene != null) {
                    AdManager.getInstance().reportLoadResult(0, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId(),
                            "", plateBean.getPositionName(), plateBean.getPositionId());
                    AdManager.getInstance().reportLoadResult(2, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),
                            plateBean.getLuckId(), error.getMessage(), plateBean.getPositionName(),
                            plateBean.getPositionId());
                    scene.error(error.getMessage());
                }
                if (callback != null) {
                    preloadCount++;
                    callback.setPreloadCount(preloadCount);
                }
            }
        });
        // As in the template feed, the report is sent as soon as the load is started, whatever the
        // outcome.
        AdManager.getInstance().sendReport();

    }
}
