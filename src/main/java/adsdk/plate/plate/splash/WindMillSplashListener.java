/*
 * Receives WindMill splash ad events and turns them into plate-side effects. A load result stores
 * the ad, or null, in AdCache under AdUtils.SPLASH and notifies the IScene, while present, click
 * and close events go to the AdCallback set by bindCallback. setSplashAd must be called before
 * loading finishes, because onSplashAdSuccessLoad judges success by the stored ad's readiness and
 * not by the SDK callback alone. On present, the formatted eCPM goes to AdManager and, for show
 * type 1 with autoShow on, another splash load starts through AdPreloader.
 */
package adsdk.plate.plate.splash;

import android.content.Context;
import android.util.Log;

import com.lorretec.plate.PlateTools;
import com.lorretec.provider.R;
import com.lorretec.provider.observer.IScene;
import com.lorretec.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;

import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.manager.AdCache;
import adsdk.plate.plate.manager.AdUtils;
import adsdk.plate.plate.callback.AdCallback;
import renbezo.ActionCallback.ActionCallback.preload.AdPreloader;
import adsdk.plate.plate.util.PriceFormatter;

public class WindMillSplashListener implements WMSplashAdListener {
    public Context context;
    public String tag = "SigSplash";

    public IScene scene;
    public AdCallback callback;
    /**
     * Set only through bindCallback; until then it stays false, so onSplashAdSuccessPresent starts
     * no further load.
     */
    public boolean autoShow;

    public WMSplashAd splashAd;

    public WindMillSplashListener(Context context, IScene scene) {
        this.context = context;
        this.scene = scene;
    }

    @Override
    public void onSplashAdSuccessLoad(String placeId) {
        // An SDK load success still counts as failure when no ad was attached with setSplashAd or
        // the ad is not ready, and the cache slot is cleared so an earlier ad is not served.
        if (splashAd == null || !splashAd.isReady()) {
            Log.e(tag, "预缓存 开屏失败isAdReady为false");
            AdCache.getInstance().put(AdUtils.SPLASH, null);

            // With no scene, nothing is reported and the failure shows only in the log and the
            // null cache entry.
            if (scene != null) {
                // Both report calls send the same name, type and position-zero details; they
                // differ only in the first code and the message, which here is the not-ready text.
                AdManager.getInstance().report(0, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), AdUtils.SPLASH, "", AdManager.getInstance().getPosition(PlateTools.PLATE_ZERO).getPositionName(), AdManager.getInstance().getPosition(PlateTools.PLATE_ZERO).getPositionId());
                AdManager.getInstance().report(2, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), AdUtils.SPLASH, "isAdReady为false", AdManager.getInstance().getPosition(PlateTools.PLATE_ZERO).getPositionName(), AdManager.getInstance().getPosition(PlateTools.PLATE_ZERO).getPositionId());

                scene.error("sigSplashAd isAdReady为false");
            }
        } else {
            Log.e(tag, "预缓存 开屏成功");
            AdCache.getInstance().put(AdUtils.SPLASH, splashAd);
            if (scene != null) {
                scene.success();
            }
        }
    }

    public void setSplashAd(WMSplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void onSplashAdFailToLoad(WindMillError windMillError, String placeId) {
        Log.e(tag, "预加载 开屏失败 " + windMillError.getMessage());
        // Clears the cache slot just as the not-ready path does, so both failure routes leave no
        // splash ad in AdCache.
        AdCache.getInstance().put(AdUtils.SPLASH, null);

        if (scene != null) {
            AdManager.getInstance().report(0, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), AdUtils.SPLASH, "", AdManager.getInstance().getPosition(PlateTools.PLATE_ZERO).getPositionName(), AdManager.getInstance().getPosition(PlateTools.PLATE_ZERO).getPositionId());
            // Same pair of reports as the not-ready path, but carrying the SDK error message.
            AdManager.getInstance().report(2, PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), AdUtils.SPLASH, windMillError.getMessage(), AdManager.getInstance().getPosition(PlateTools.PLATE_ZERO).getPositionName(), AdManager.getInstance().getPosition(PlateTools.PLATE_ZERO).getPositionId());

            scene.error(windMillError.getMessage());
        }
    }

    @Override
    public void onSplashAdSuccessPresent(AdInfo info) {
        Log.d(tag, "onSplashAdSuccessPresent" + info.geteCPM());
        if (null != callback) {
            callback.onAdShow(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),
                    AdUtils.SPLASH,
                    info.getNetworkPlacementId(),
                    info.getNetworkName(),
                    PriceFormatter.format(info.geteCPM(), "100", 1),
                    String.valueOf(info.getNetworkId()),
                    null);
        }

        // Records the same formatted value that was passed to onAdShow, and runs even when no
        // callback is bound.
        AdManager.getInstance().setEcpm(1, PriceFormatter.format(info.geteCPM(), "100", 1));
        // With show type 1 and auto show on, the next splash ad is loaded once this one is shown
        if (AdManager.getInstance().getShowType() == 1 && autoShow) {
            // Uses the stored context, and passes null as the second argument, so this load is
            // started without a scene.
            AdPreloader.loadSplashAd(context, null);
        }
    }

    @Override
    public void onSplashAdClicked(AdInfo info) {
        Log.d(tag, "onSplashAdClicked");
        if (null != callback) {
            callback.onAdClicked(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), AdUtils.SPLASH);
        }
    }

    @Override
    public void onSplashClosed(AdInfo info, IWMSplashEyeAd iwmSplashEyeAd) {
        Log.d(tag, "onSplashClosed");
        if (null != callback) {
            callback.onAdClosed(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), AdUtils.SPLASH);
        }
    }

    /**
     * Call before the ad is shown; present, click and close events that arrive earlier are only
     * logged.
     */
    public void bindCallback(AdCallback callback, boolean autoShow) {
        this.callback = callback;
        this.autoShow = autoShow;
    }
}
