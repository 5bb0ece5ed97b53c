/*
 * Shows a splash ad through the AnyThink ATSplashAd API in the plate's activity and container, and
 * reports each stage to the inherited callback and to AdManager. show3 either shows an ad that is
 * already loaded or starts a load, and the inner listener then shows the loaded ad. Load errors,
 * timeouts and dismissal all end in release, which destroys the SDK ad and clears the field before
 * the base release runs. After a show, a second ad is loaded in advance when AdManager's type is 1
 * and preload is set.
 */
package ads.core.core.adapter;

import android.util.Log;

import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

import adsdk.plate.plate.splash.BaseSplashPlate;
import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.util.DensityUtils;
import adsdk.plate.plate.util.ScreenMetrics;

public class ExpressVideoAdAdapter extends BaseSplashPlate {

    public ATSplashAd splashAd;
    /**
     * Milliseconds passed to the ATSplashAd constructor; 5000 is five seconds.
     */
    public int timeout = 5000;
    public String tag = "ToponSplash";

    @Override
    public void show3() {
        try {
            if (callback != null) {
                callback.onStart(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk),plateBean.getLuckId());
            }
            AdManager.getInstance().init();
            // The ad object is built once and reused by later calls until release sets the field
            // back to null.
            if (splashAd == null) {
                splashAd = new ATSplashAd(activity, plateBean.getLuckId(), new ExpressAdListener(), timeout, "");
            }
            // A ready ad is shown at once and no load is reported; otherwise onAdLoaded does the
            // showing after loadAd finishes.
            if (splashAd.isAdReady()) {
                Log.i(tag, "SplashAd is ready to show.");
                splashAd.show(activity, container);
            } else {
                Log.i(tag, "SplashAd isn't ready to show, start to request.");
                Map<String, Object> localMap = new HashMap<>();
                // The requested size is the screen size plus the pixel value dp2px gives for 100
                // dp; if that value is 300 on a 1080-pixel-wide screen, key_width is 1380.
                localMap.put("key_width", ScreenMetrics.getWidth(activity) + DensityUtils.dp2px(100.0F));
                localMap.put("key_height", ScreenMetrics.getHeight(activity) + DensityUtils.dp2px(100.0F));
                splashAd.setLocalExtra(localMap);
                splashAd.loadAd();
                AdManager.getInstance().reportLoad();

            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk),plateBean.getLuckId(),e.getMessage());
            }
            release();
        }
    }
    @Override
    public void release() {
        // A repeated call skips the destroy because the field is already null.
        if(splashAd != null){
            splashAd.onDestory();
            splashAd = null;
        }
        super.release();
    }

    public class ExpressAdListener implements ATSplashAdListener {

        @Override
        public void onAdLoaded(boolean isTimeout) {
            Log.d(tag,"onAdLoaded...");
            // A load the SDK marks as timed out is not shown and takes the same error-and-release
            // path as a failed load.
            if(isTimeout){
                if (callback != null) {
                    callback.onError(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk),plateBean.getLuckId(),"ad timeout" );
                }
                release();
            }else {
                // The field may already be null if release ran before this callback.
                if(splashAd !=null){
                    splashAd.show(activity, container);
                }
            }


        }
        @Override
        public void onNoAdError(AdError adError) {
            Log.d(tag,"开屏广告加载错误......" + adError.getFullErrorInfo());
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk),plateBean.getLuckId(), adError.getFullErrorInfo());
            }
            release();
        }
        @Override
        public void onAdLoadTimeout() {
            Log.i(tag, "开屏广告加载超时.......");
            if (callback != null) {
                callback.onError(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk),plateBean.getLuckId(), "timeout");
            }
            release();
        }
        @Override
        public void onAdShow(ATAdInfo entity) {
            Log.d(tag,"onAdShow...");
            if (callback != null) {
                callback.onShow(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk),plateBean.getLuckId(),
                        entity.getNetworkPlacementId(), entity.getAdsourceId(),
                        String.valueOf(entity.getEcpm()), String.valueOf(entity.getNetworkFirmId()), null);
            }
            AdManager.getInstance().reportShow(1,String.valueOf(entity.getEcpm()));
            // Requests the next splash ad in advance when preloading is enabled
            if(AdManager.getInstance().getType() ==1&& preload){
                ATSplashAd splashAd = new ATSplashAd(activity, plateBean.getLuckId(), null);
                Map<String, Object> localMap = new HashMap<>();
                localMap.put("key_width", ScreenMetrics.getWidth(activity) + DensityUtils.dp2px(100.0F));
                localMap.put("key_height", ScreenMetrics.getHeight(activity) + DensityUtils.dp2px(100.0F));
                splashAd.setLocalExtra(localMap);
                splashAd.loadAd();
                AdManager.getInstance().reportLoad();
            }
        }
        @Override
        public void onAdClick(ATAdInfo entity) {
            // Clicks are only logged and are not passed to the callback.
            Log.d(tag,"onAdClick...");
        }
        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            Log.d(tag,"onAdDismiss...");
            // Dismissal ends the cycle: the callback hears onClose, then the ad is released.
            if (callback != null) {
                callback.onClose(PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk),plateBean.getLuckId());
            }
            release();
        }
    }
}
