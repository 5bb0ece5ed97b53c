/*
 * Shows a WindMill interstitial ad for the plate's placement id. It uses a ready ad from the
 * shared AdCache when there is one, and otherwise loads a new ad that is shown as soon as it
 * loads. show3 checks the cache, and on a miss or an unready ad it calls loadInterstitial, which
 * builds a fresh request and tells AdManager that a load is underway. The inner listener turns SDK
 * events into callback reports and starts preloading once play begins. It calls release on a load
 * error, a play error, a close, or a loaded ad that is not ready.
 */
package bridemex.ActionCallback.ActionCallback.ExpressVideoAdAdapter;

import android.util.Log;

import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.interstitial.WMInterstitialAd;
import com.windmill.sdk.interstitial.WMInterstitialAdListener;
import com.windmill.sdk.interstitial.WMInterstitialAdRequest;
import com.windmill.sdk.models.AdInfo;

import adsdk.plate.plate.manager.AdCache;
import adsdk.plate.plate.manager.AdManager;
import renbezo.ActionCallback.ActionCallback.preload.AdPreloader;
import adsdk.plate.plate.util.PriceFormatter;
import adsdk.plate.plate.splash.BaseSplashPlate;

public class ActionCallback extends BaseSplashPlate{
    public String tag = "SigVideo";
    /**
     * Holds the ad currently being shown or loaded; release sets it back to null.
     */
    public WMInterstitialAd interstitialAd;


    @Override
    public void show3() {
        // Any exception on the show path is reported to the callback as an ad error, and the held
        // ad is then freed.
        try {
            if (callback!=null){
                callback.onEvent0(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId());
            }
            AdManager.getInstance().refreshCache();
            // A cached entry of any other type is treated as a miss, so the cast below cannot
            // fail.
            if (AdCache.getInstance().getAd(plateBean.getLuckId()) == null || !(AdCache.getInstance().getAd(plateBean.getLuckId()) instanceof WMInterstitialAd)){
                Log.e(tag,"无缓存  windInterstitialAd null");

                loadInterstitial();
                return;
            }
            interstitialAd = (WMInterstitialAd) AdCache.getInstance().getAd(plateBean.getLuckId());
            if (interstitialAd.isReady()){
                Log.e(tag,"有缓存 to show");
                // The ad is taken out of the cache before it is shown, so a later lookup for this
                // id does not return the same instance.
                AdCache.getInstance().removeAd(plateBean.getLuckId(), null);
                // The cached ad gets this plate's listener, so its play, click and close events
                // are reported and end in release here.
                interstitialAd.setInterstitialAdListener(new ExpressVideoAdAdapter());
                interstitialAd.show(activity, null);
            }else {
                Log.e(tag,"无缓存 isReady false");
                loadInterstitial();
            }
        } catch (Exception e) {
            if (callback!=null){
                callback.onAdError(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId(),e.getMessage());
            }
            release();
        }
    }

    @Override
    public void release() {
        // The null check lets release run more than once, for example from a listener after the
        // catch block has already freed the ad.
        if (interstitialAd!=null){
            interstitialAd.destroy();
            interstitialAd= null;
        }
        super.release();
    }

    public final void loadInterstitial() {
        // Each call creates a new ad bound to the current activity and placement id, replacing
        // whatever the field held.
        interstitialAd = new WMInterstitialAd(activity, new WMInterstitialAdRequest(plateBean.getLuckId(), null, null));
        interstitialAd.setInterstitialAdListener(new ExpressVideoAdAdapter());
        interstitialAd.loadAd();
        // AdManager is told a load has started only after loadAd has been issued.
        AdManager.getInstance().markLoading();
    }

    /**
     * 根据广告类型预加载下一条广告
     */
    public final void preloadByType() {
        // This only runs when preload is set: a type id matching the first config value preloads
        // an interstitial, one matching the second preloads a full-screen ad, and any other id
        // preloads nothing.
        if (preload){
            if (plateBean.getLuckTypeId() == Integer.parseInt(AdManager.getInstance().getConfigValue(PlateStringUtils.getString(R.string.goy_olrvtbx_wzbvi_cytp)))){
                AdPreloader.preloadInterstitial(activity, plateBean, null,null);
            } else if (plateBean.getLuckTypeId() == Integer.parseInt(AdManager.getInstance().getConfigValue(PlateStringUtils.getString(R.string.hlpa_rsiud_swfp)))) {
                AdPreloader.preloadFullScreenAd(activity, plateBean, null,null);
            }
        }
    }





    public class  ExpressVideoAdAdapter implements WMInterstitialAdListener {


        @Override
        public void onInterstitialAdLoadSuccess(String s) {
            Log.d(tag, "onInterstitialAdLoadSuccess");
            // A successful load is shown at once only if the field still holds a ready ad;
            // otherwise the cache entry is dropped and the plate is closed and released.
            if (interstitialAd != null && interstitialAd.isReady()){
                interstitialAd.show(activity,null);
            }else{
                AdCache.getInstance().removeAd(plateBean.getLuckId(), null);
                if (callback!=null){
                    callback.reportClose(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId());
                }
                release();
            }
        }

        @Override
        public void onInterstitialAdLoadError(WindMillError windMillError, String s) {
            Log.d(tag, "onInterstitialAdLoadError "+windMillError.getMessage());
            if (callback!=null){
                callback.onAdError(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId(),"VideoError "+windMillError.getMessage());
            }
            release();
        }

        @Override
        public void onInterstitialAdPlayStart(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdPlayStart "+adInfo.geteCPM());
            // The eCPM is converted once for the price report and again, with the same arguments,
            // for the play report below.
            AdManager.getInstance().reportPrice(2,PriceFormatter.weights(adInfo.geteCPM(),"100",1));
            if (callback!=null){
                callback.reportPlay(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId(),adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), PriceFormatter.weights(adInfo.geteCPM(),"100",1),String.valueOf(adInfo.getNetworkId()),null);
            }
            // The next ad is preloaded once this one starts playing, not when it closes.
            preloadByType();
        }

        @Override
        public void onInterstitialAdPlayEnd(AdInfo adInfo) {
            // Play end needs no action; cleanup waits for the close event.
            Log.d(tag, "onInterstitialAdPlayEnd");
        }

        @Override
        public void onInterstitialAdPlayError(WindMillError windMillError, String s) {
            Log.d(tag, "onInterstitialAdPlayError"+windMillError.getMessage());
            if (callback!=null){
                callback.onAdError(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId(),"VideoError "+windMillError.getMessage());
            }
            release();
        }

        @Override
        public void onInterstitialAdClicked(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdClicked");
            if (callback!=null){
                callback.reportClick(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId());
            }
        }

        @Override
        public void onInterstitialAdClosed(AdInfo adInfo) {
            Log.d(tag, "onInterstitialAdClosed");
            if (callback!=null){
                callback.reportClose(PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq),plateBean.getLuckId());
            }
            // Closing is the normal end of a shown ad, so the ad is destroyed here after the close
            // is reported.
            release();

        }


    }
}
