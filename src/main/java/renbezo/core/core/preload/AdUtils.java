/*
 * Preloads ads so that later displays can find them ready. preloadFirstSplash runs its splash load
 * at most once, keeping an "isFirstSplash" flag in PlateMmkvUtils. When the platform type is 7 it
 * loads through AdPreloader; otherwise it builds an ATSplashAd. preloadAds hands everything to
 * DisplayUtils for platform type 7. For any other type it gathers the valid interstitial, native
 * and reward video ids and starts a load for each one not already ready. Both methods return early
 * when AdManager's config has ads disabled, and each load they start directly is followed by a
 * config refresh.
 */
package renbezo.core.core.preload;

import static adsdk.plate.plate.manager.AdUtils.interstitialId1;
import static adsdk.plate.plate.manager.AdUtils.interstitialId2;
import static adsdk.plate.plate.manager.AdUtils.interstitialId3;
import static adsdk.plate.plate.manager.AdUtils.interstitialId4;
import static adsdk.plate.plate.manager.AdUtils.nativeId1;
import static adsdk.plate.plate.manager.AdUtils.nativeId2;
import static adsdk.plate.plate.manager.AdUtils.nativeId3;
import static adsdk.plate.plate.manager.AdUtils.rewardVideoId1;
import static adsdk.plate.plate.manager.AdUtils.rewardVideoId2;
import static adsdk.plate.plate.manager.AdUtils.splashId;

import android.content.Context;
import android.util.Log;

import com.lorretec.plate.PlateTools;
import com.lorretec.utils.PlateMmkvUtils;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.nativead.api.ATNative;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.windmill.sdk.splash.WMSplashAd;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.manager.AdCache;
import renbezo.ActionCallback.ActionCallback.preload.AdPreloader;
import renbezo.core.core.preload.DisplayUtils;
import renbezo.core.core.util.AdSignUtils;
import adsdk.plate.plate.util.DensityUtils;
import adsdk.plate.plate.util.ScreenMetrics;

public class AdUtils {

    /**
     * Nothing happens after the first successful pass, because the persisted flag is read with a
     * default of true and then cleared.
     */
    public static void preloadFirstSplash(Context context) {
        if (!AdManager.getConfig().isAdEnabled()) {
            return;
        }
        int copyDisplayFirst = AdManager.getConfig().getShowType();
        // With show type 1, preloadAds loads the splash itself, so returning here keeps the splash
        // from being requested by both methods.
        if (copyDisplayFirst == 1) {
            return;
        }
        if (AdSignUtils.isValidId(splashId)) {
            boolean isFirstSplash = PlateMmkvUtils.getBoolean("isFirstSplash", true);
            if (isFirstSplash) {
                // The flag is cleared before any load starts, so a load that later fails is not
                // retried by this method on later calls.
                PlateMmkvUtils.set("isFirstSplash", Boolean.FALSE);
                int platformType = AdManager.getConfig().getPlatformType();
                if (platformType == 7) {
                    Log.e("firstSplash", "preload_sig");
                    // A load starts when the cache holds nothing for splashId, or when it holds a
                    // WMSplashAd that is not ready. A cached object of any other type is left
                    // alone.
                    if (AdCache.getInstance().get(splashId) == null) {
                        AdPreloader.loadSplashAd(context, null);
                    } else {
                        if (AdCache.getInstance().get(splashId) instanceof WMSplashAd) {
                            if (!((WMSplashAd) AdCache.getInstance().get(splashId)).isReady()) {
                                AdPreloader.loadSplashAd(context, null);
                            }
                        }
                    }
                } else {
                    Log.e("firstSplash", "preload_topon");
                    ATSplashAd mSplashAd = new ATSplashAd(context, splashId, null);
                    if (!mSplashAd.isAdReady()) {
                        Map<String, Object> extra = new HashMap<>();
                        // The requested size is the screen plus 100dp in each direction. For
                        // example, on a 1080 px wide screen where dp2px(100f) returns 300, the
                        // width becomes 1380.
                        extra.put("key_width", ScreenMetrics.getScreenWidth(context) + DensityUtils.dp2px(100f));
                        extra.put("key_height", ScreenMetrics.getScreenHeight(context) + DensityUtils.dp2px(100f));
                        mSplashAd.setLocalExtra(extra);
                        mSplashAd.loadAd();
                        // The config is refreshed only when a load was actually started, not when
                        // the ad was already ready.
                        AdManager.getConfig().refresh();
                    }
                }
            }
        }
    }

    /**
     * Unlike preloadFirstSplash, this has no once-only flag, so every call may start new loads for
     * placements that are not ready.
     */
    public static void preloadAds(Context context) {
        if (!AdManager.getConfig().isAdEnabled()) {
            return;
        }
        int platformType = AdManager.getConfig().getPlatformType();
        if (platformType == 7) {
            // The false argument and null second argument are passed through unchanged, and none
            // of the per-type lists below are built on this path.
            DisplayUtils.getInstance().preload(context, null, false);
        } else {
            Log.e("new androidx component:", "preloadad topon");
            int copyDisplayFirst = AdManager.getConfig().getShowType();
            // The splash is preloaded here only for show type 1, the case that preloadFirstSplash
            // skips.
            if (copyDisplayFirst == 1) {
                if (AdSignUtils.isValidId(splashId)) {
                    ATSplashAd mSplashAd = new ATSplashAd(context, splashId, null);
                    if (!mSplashAd.isAdReady()) {
                        Map<String, Object> extra = new HashMap<>();
                        extra.put("key_width", ScreenMetrics.getScreenWidth(context) + DensityUtils.dp2px(100f));
                        extra.put("key_height", ScreenMetrics.getScreenHeight(context) + DensityUtils.dp2px(100f));
                        mSplashAd.setLocalExtra(extra);
                        mSplashAd.loadAd();
                        AdManager.getConfig().refresh();
                    }
                }
            }
            // Ids 1 and 2 need only to be valid. Ids 3 and 4 also need isPreDefaultLuck to be
            // true, so the list holds between zero and four ids.
            List<String> interstitialLs = new ArrayList<>();
            if (AdSignUtils.isValidId(interstitialId1)) {
                interstitialLs.add(interstitialId1);
            }
            if (AdSignUtils.isValidId(interstitialId2)) {
                interstitialLs.add(interstitialId2);
            }
            if (AdSignUtils.isValidId(interstitialId3)) {
                if (PlateTools.obtainBuilder().isPreDefaultLuck()) {
                    interstitialLs.add(interstitialId3);
                }
            }
            if (AdSignUtils.isValidId(interstitialId4)) {
                if (PlateTools.obtainBuilder().isPreDefaultLuck()) {
                    interstitialLs.add(interstitialId4);
                }
            }
            if (interstitialLs.size() > 0) {
                for (int i = 0; i < interstitialLs.size(); i++) {
                    // A fresh ATInterstitial is made per id, and load runs only when isAdReady is
                    // false, so repeated calls do not re-request an ad that is already ready.
                    ATInterstitial interstitial = new ATInterstitial(context, interstitialLs.get(i));
                    if (!interstitial.isAdReady()) {
                        interstitial.load();
                        AdManager.getConfig().refresh();
                    }
                }
            }
            List<String> nativeLs = new ArrayList<>();
            if (AdSignUtils.isValidId(nativeId1)) {
                nativeLs.add(nativeId1);
            }
            if (AdSignUtils.isValidId(nativeId2)) {
                nativeLs.add(nativeId2);
            }
            if (AdSignUtils.isValidId(nativeId3)) {
                if (PlateTools.obtainBuilder().isPreDefaultLuck()) {
                    nativeLs.add(nativeId3);
                }
            }
            if (nativeLs.size() > 0) {
                // One map is shared by every native request. Its width is 80% of the screen,
                // truncated to an int; for example, 1080 × 0.8 gives 864.
                Map<String, Object> local = new HashMap<>();
                local.put("key_width", (int) (DensityUtils.getScreenWidth(context) * 0.8));
                local.put("tt_image_height", 0);
                local.put("gdtad_height", -2);
                for (int i = 0; i < nativeLs.size(); i++) {
                    ATNative atNative = new ATNative(context, nativeLs.get(i), null);
                    // A null getNativeAd is taken to mean nothing is loaded yet, and only then are
                    // the extras set and a request made.
                    if (atNative.getNativeAd() == null) {
                        atNative.setLocalExtra(local);
                        atNative.makeAdRequest();
                        AdManager.getConfig().refresh();
                    }
                }
            }
            // The first reward id is used whenever it is valid. The second also needs
            // isPreDefaultLuck, which is read again inside that branch for the log line.
            List<String> rewardLs = new ArrayList<>();
            if (AdSignUtils.isValidId(rewardVideoId1)) {
                rewardLs.add(rewardVideoId1);
            }
            if (AdSignUtils.isValidId(rewardVideoId2)) {
                if (PlateTools.obtainBuilder().isPreDefaultLuck()) {
                    Log.e("new androidx component:", "isPreDefaultLuck topon switch " + PlateTools.obtainBuilder().isPreDefaultLuck());
                    rewardLs.add(rewardVideoId2);
                }
            }
            if (rewardLs.size() > 0) {
                for (int i = 0; i < rewardLs.size(); i++) {
                    // As with interstitials, each id gets its own ATRewardVideoAd, and a load
                    // starts only when the ad is not ready.
                    ATRewardVideoAd mRewardVideoAd = new ATRewardVideoAd(context, rewardLs.get(i));
                    if (!mRewardVideoAd.isAdReady()) {
                        mRewardVideoAd.load();
                        AdManager.getConfig().refresh();
                    }
                }
            }
        }
    }
}
