/*
 * Plays a TopOn reward video for plateBean's luck id and reports start, show, click, reward and
 * close, or an error, to callback. Each error and the close call release(). show3 binds a fresh
 * ATRewardVideoAd to its RewardListener and shows it at once when it is ready. Otherwise it loads
 * the video and reports the load, and onRewardedVideoAdLoaded shows it.
 */
package zalnoto.sdk.core.topon;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;

import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.splash.BaseSplashPlate;

/**
 * TopOn reward video: shown when ready, else loaded and shown when it arrives; the reward is
 * handed on before the close.
 */
public class ToponRewardPlate extends BaseSplashPlate {
    public ATRewardVideoAd rewardVideoAd;

    @Override
    public void show3() {
        String label = PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk);
        try {
            callback.onStart(label, plateBean.getLuckId());
            AdManager.getInstance().init();
            rewardVideoAd = new ATRewardVideoAd(activity, plateBean.getLuckId());
            // The listener is set before the ready check, so a video shown at once still reports
            // its play, reward and close.
            rewardVideoAd.setAdListener(new RewardListener());
            if (rewardVideoAd.isAdReady()) {
                rewardVideoAd.show(activity);
            } else {
                rewardVideoAd.load();
                AdManager.getInstance().reportLoad();
            }
        } catch (Exception e) {
            // A throw at any step above, the constructor included, ends the plate with onError and
            // release.
            callback.onError(label, plateBean.getLuckId(), e.getMessage());
            release();
        }
    }

    public class RewardListener implements ATRewardVideoListener {
        /**
         * Read once per listener, so all its reports share the label that show3 used.
         */
        public final String label = PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk);

        @Override
        public void onRewardedVideoAdLoaded() {
            if (activity != null) {
                rewardVideoAd.show(activity);
            }
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            callback.onError(label, plateBean.getLuckId(), adError.getFullErrorInfo());
            release();
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo info) {
            // The show is reported at play start, with the network placement, ad source, eCPM and
            // network firm of the ad that was served.
            callback.onShow(label, plateBean.getLuckId(), info.getNetworkPlacementId(), info.getAdsourceId(),
                    String.valueOf(info.getEcpm()), String.valueOf(info.getNetworkFirmId()), plateBean);
        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo info) {
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo info) {
            callback.onError(label, plateBean.getLuckId(), adError.getFullErrorInfo());
            release();
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo info) {
            callback.onClose(label, plateBean.getLuckId());
            release();
        }

        @Override
        public void onReward(ATAdInfo info) {
            // The amount is always 0, and the placement's luck type name is handed on with it.
            callback.onReward(0, plateBean.getLuckTypeName());
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo info) {
            callback.onClick(label, plateBean.getLuckId());
        }
    }
}
