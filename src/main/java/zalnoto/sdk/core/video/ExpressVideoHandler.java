/*
 * Plays a WindMill reward video for plateBean's luck id. It reports to callback through onEvent0,
 * reportPlay, reportClick, onReward, reportClose or onAdError, and calls release() after each
 * error and after the close. show3 takes whatever AdCache holds for the id and reuses it when it
 * is a ready WMRewardAd. Otherwise it builds and loads a new ad, and RewardListener shows it when
 * the load succeeds.
 */
package zalnoto.sdk.core.video;

import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;
import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;
import com.windmill.sdk.reward.WMRewardAd;
import com.windmill.sdk.reward.WMRewardAdListener;
import com.windmill.sdk.reward.WMRewardAdRequest;
import com.windmill.sdk.reward.WMRewardInfo;

import adsdk.plate.plate.manager.AdCache;
import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.splash.BaseSplashPlate;
import adsdk.plate.plate.util.PriceFormatter;

/**
 * WindMill reward video: the preloaded one when ready, else loaded and shown when it arrives.
 */
public class ExpressVideoHandler extends BaseSplashPlate {
    public WMRewardAd rewardAd;

    @Override
    public void show3() {
        String label = PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq);
        try {
            callback.onEvent0(label, plateBean.getLuckId());
            AdManager.getInstance().refreshCache();
            // The entry is read first and then removed, whatever it is, so a cached entry serves
            // at most one show3 and a stale one cannot be picked up again.
            Object cached = AdCache.getInstance().getAd(plateBean.getLuckId());
            AdCache.getInstance().removeAd(plateBean.getLuckId(), null);
            // The instanceof test also covers a missing entry, which goes down the load path.
            if (cached instanceof WMRewardAd && ((WMRewardAd) cached).isReady()) {
                rewardAd = (WMRewardAd) cached;
                rewardAd.setRewardedAdListener(new RewardListener());
                rewardAd.show(activity, null);
            } else {
                rewardAd = new WMRewardAd(activity, new WMRewardAdRequest(plateBean.getLuckId(), null, null));
                rewardAd.setRewardedAdListener(new RewardListener());
                rewardAd.loadAd();
                // Marked only on the load path, not when a cached ad is reused.
                AdManager.getInstance().markLoading();
            }
        } catch (Exception e) {
            // A throw at any step above ends the plate with onAdError and release.
            callback.onAdError(label, plateBean.getLuckId(), e.getMessage());
            release();
        }
    }

    public class RewardListener implements WMRewardAdListener {
        /**
         * Read once per listener, so all its reports share the label that show3 used.
         */
        public final String label = PlateStringUtils.getString(R.string.zgbkn_lcccgnj_vhouqvq);

        @Override
        public void onVideoAdLoadSuccess(String placementId) {
            // An ad that loaded but is not ready, or a plate with no activity, ends as an error
            // with release.
            if (rewardAd.isReady() && activity != null) {
                rewardAd.show(activity, null);
            } else {
                callback.onAdError(label, plateBean.getLuckId(), "not ready");
                release();
            }
        }

        @Override
        public void onVideoAdLoadError(WindMillError error, String placementId) {
            callback.onAdError(label, plateBean.getLuckId(), error.getMessage());
            release();
        }

        @Override
        public void onVideoAdPlayStart(AdInfo adInfo) {
            // PriceFormatter converts the eCPM once, and the same string goes to both AdManager
            // and the play report.
            String price = PriceFormatter.weights(adInfo.geteCPM(), "100", 1);
            AdManager.getInstance().reportPrice(2, price);
            callback.reportPlay(label, plateBean.getLuckId(), adInfo.getNetworkPlacementId(), adInfo.getNetworkName(), price, String.valueOf(adInfo.getNetworkId()), null);
        }

        @Override
        public void onVideoAdPlayEnd(AdInfo adInfo) {
        }

        @Override
        public void onVideoAdPlayError(WindMillError error, String placementId) {
            callback.onAdError(label, plateBean.getLuckId(), error.getMessage());
            release();
        }

        @Override
        public void onVideoAdClosed(AdInfo adInfo) {
            callback.reportClose(label, plateBean.getLuckId());
            release();
        }

        @Override
        public void onVideoAdClicked(AdInfo adInfo) {
            callback.reportClick(label, plateBean.getLuckId());
        }

        @Override
        public void onVideoRewarded(AdInfo adInfo, WMRewardInfo rewardInfo) {
            // The amount is always 0, and the placement's luck type name is handed on with it.
            callback.onReward(0, plateBean.getLuckTypeName());
        }
    }
}
