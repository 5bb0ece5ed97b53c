/*
 * Shows a Windmill splash ad inside the base class's container, reusing a ready ad that AdCache
 * holds under the placement's luck id or otherwise requesting a new one. show3() is the entry
 * point; when no usable cached ad exists it calls loadNewSplashAd(), and the inner listener then
 * shows the ad once it loads and relays load, show, click, close and failure events to the shared
 * callback. Each failure or close path ends in release(), which drops the splashAd reference
 * before the base cleanup runs. After an ad is presented, the next splash may be preloaded.
 */
package bridemex.sdk.core.windmill;

import android.util.Log;

import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.splash.IWMSplashEyeAd;
import com.windmill.sdk.splash.WMSplashAd;
import com.windmill.sdk.splash.WMSplashAdListener;
import com.windmill.sdk.splash.WMSplashAdRequest;

import java.util.HashMap;
import java.util.Map;

import adsdk.plate.plate.splash.BaseSplashPlate;
import adsdk.plate.plate.manager.AdCache;
import adsdk.plate.plate.manager.AdManager;
import renbezo.ActionCallback.ActionCallback.preload.AdPreloader;
import adsdk.plate.plate.util.DensityUtils;
import adsdk.plate.plate.util.PriceFormatter;
import adsdk.plate.plate.util.ScreenMetrics;

public class WindmillSplashPlate extends BaseSplashPlate {
    public String tag = "SigSplash";
    /**
     * Holds either the cached ad taken in show3() or the one created by loadNewSplashAd(). The
     * listener reads this field, so a release() before loading finishes sends the success callback
     * down its close path.
     */
    public WMSplashAd splashAd;

    /**
     * Both conditions must hold: the manager's preload mode must equal 1 and this plate's preload
     * flag must be set.
     */
    public final void loadSplashIfPreloaded() {
        if(AdManager.getInstance().getPreloadMode()==1&&preload){
            AdPreloader.loadSplashAd(activity,null);
        }
    }

    @Override
    public void show3() {

        // An exception anywhere in the show path is reported through onAdFail with its message,
        // and then the plate is released.
        try {
            if (callback != null)
                callback.onAdLoad(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq), plateBean.getLuckId());
            AdManager.getInstance().prepareContainer();
            // A cached object of any other type falls through to a fresh load, just like an empty
            // cache entry.
            if (AdCache.getCache().getAd(plateBean.getLuckId())!= null
                    && AdCache.getCache().getAd(plateBean.getLuckId())instanceof WMSplashAd) {
                splashAd = (WMSplashAd) AdCache.getCache().getAd(plateBean.getLuckId());
                // A cached ad that is not ready is never shown; a fresh request replaces it.
                if(splashAd.isReady()){
                    Log.e(tag,"有缓存 to show");
                    // Binding is skipped when the cache has no ad manager, but the ad is still
                    // shown.
                    if(AdCache.getCache().getAdManager()!=null)
                        AdCache.getCache().getAdManager().bindCallback(callback,preload);
                    // Clearing the container first leaves the splash view as its only child.
                    container.removeAllViews();
                    splashAd.showAd(container);
                }else {
                    Log.e(tag,"无缓存 isReady false");
                    loadNewSplashAd();
                }
            } else {
                Log.e(tag,"无缓存  splashAd null");
                loadNewSplashAd();
            }

        } catch (Exception e) {
            if(callback!=null)
                callback.onAdFail(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId(),e.getMessage());
            release();
        }
    }

    public final void loadNewSplashAd() {
        // Clears the cached entry for this placement first, so a later show3() does not find a
        // stale ad and tries a fresh load instead.
        AdCache.getCache().putAd(plateBean.getLuckId(),null);
        Map<String, Object> options = new HashMap<String, Object>();
        // Each requested dimension is the screen size plus DensityUtils.dp(100.0F), so the ad is
        // asked for more than the screen in both directions.
        options.put("ad_key_width", ScreenMetrics.getScreenWidth(activity) + DensityUtils.dp(100.0F));
        options.put("ad_key_height", ScreenMetrics.getScreenHeight(activity) + DensityUtils.dp(100.0F));
        WMSplashAdRequest request = new WMSplashAdRequest(plateBean.getLuckId(),null,options);
        splashAd = new WMSplashAd(activity,request,new SplashAdListener());
        // This only fetches the ad; showing happens later in onSplashAdSuccessLoad.
        splashAd.loadAdOnly();
        AdManager.getInstance().requestSplash();
    }

    @Override
    public void release() {
        // Only this plate's reference is cleared before the base cleanup runs.
        if (splashAd != null) {
            splashAd = null;
        }
        super.release();
    }
    public class SplashAdListener implements WMSplashAdListener {

        @Override
        public void onSplashAdSuccessLoad(String placementId) {
            Log.d(tag, "onSplashAdSuccessLoad");
            // An ad that loaded but is not ready, or was released meanwhile, has its cache entry
            // cleared. The plate then reports a close rather than a failure and releases.
            if(splashAd!=null&&splashAd.isReady()){
                container.removeAllViews();
                splashAd.showAd(container);
            }else {
                AdCache.getCache().putAd(plateBean.getLuckId(),null);
                if(callback!=null)
                    callback.onAdClose(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId());
                release();
            }
        }

        @Override
        public void onSplashAdFailToLoad(WindMillError windMillError, String placementId) {
            Log.i(tag, "onSplashAdFailToLoad--" + windMillError.getMessage());
            if(callback!=null)
                callback.onAdFail(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId(),windMillError.getMessage());
            release();
        }

        @Override
        public void onSplashAdClicked(AdInfo adInfo) {
            if(callback!=null)
                callback.onAdClick(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId());
        }

        @Override
        public void onSplashClosed(AdInfo adInfo, IWMSplashEyeAd iwSplashEyeAd) {
            if(callback!=null)
                callback.onAdClose(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId());
            release();
        }

        @Override
        public void onSplashAdSuccessPresent(AdInfo adInfo) {
            //广告展示
            Log.d(tag, "onSplashAdSuccessPresent");
            // The callback and the manager's show report both receive the same eCPM value,
            // formatted by PriceFormatter.weights with "100" and 1.
            if(callback!=null)
                callback.onAdShow(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId(),
                        adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), PriceFormatter.weights(adInfo.geteCPM(),"100",1),
                        String.valueOf(adInfo.getNetworkId()),null);
            AdManager.getInstance().reportSplashShow(1,PriceFormatter.weights(adInfo.geteCPM(),"100",1));
            // The next splash is preloaded only after a successful presentation, never after a
            // failure or close.
            loadSplashIfPreloaded();
        }
    }
}
