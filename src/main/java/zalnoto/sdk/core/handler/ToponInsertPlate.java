/*
 * Shows a TopOn interstitial for plateBean's luck id and reports start, show, click and close, or
 * an error, to callback. Each error and the close call release(). show3 binds a fresh
 * ATInterstitial to its InsertListener. It shows the ad at once when it is already ready;
 * otherwise it loads the ad and onInterstitialAdLoaded does the showing.
 */
package zalnoto.sdk.core.handler;

import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNetworkConfirmInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialExListener;
import com.lorretec.provider.R;
import com.lorretec.utils.PlateStringUtils;

import adsdk.plate.plate.manager.AdManager;
import adsdk.plate.plate.splash.BaseSplashPlate;

/**
 * TopOn interstitial: shown at once when TopOn holds a ready one, else loaded and shown when it
 * arrives.
 */
public class ToponInsertPlate extends BaseSplashPlate {
    public ATInterstitial interstitial;

    @Override
    public void show3() {
        String label = PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk);
        try {
            callback.onStart(label, plateBean.getLuckId());
            AdManager.getInstance().init();
            interstitial = new ATInterstitial(activity, plateBean.getLuckId());
            // The listener is set before the ready check, so an ad shown at once still has its
            // show and close reported.
            interstitial.setAdListener(new InsertListener());
            if (interstitial.isAdReady()) {
                interstitial.show(activity);
            } else {
                interstitial.load();
                // The load is counted only on this path, not when a ready ad is shown.
                AdManager.getInstance().reportLoad();
            }
        } catch (Exception e) {
            // A throw at any step above, the constructor included, ends the plate with onError and
            // release.
            callback.onError(label, plateBean.getLuckId(), e.getMessage());
            release();
        }
    }

    public class InsertListener implements ATInterstitialExListener {
        /**
         * Read once per listener, so every report from it carries the same label that show3 used.
         */
        public final String label = PlateStringUtils.getString(R.string.tbv_zrzw_hucmcmk);

        @Override
        public void onInterstitialAdLoaded() {
            // Reached only on the load path; show3 shows a ready ad itself.
            if (activity != null) {
                interstitial.show(activity);
            }
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            callback.onError(label, plateBean.getLuckId(), adError.getFullErrorInfo());
            release();
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo info) {
            callback.onClick(label, plateBean.getLuckId());
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo info) {
            callback.onShow(label, plateBean.getLuckId(), info.getNetworkPlacementId(), info.getAdsourceId(),
                    String.valueOf(info.getEcpm()), String.valueOf(info.getNetworkFirmId()), plateBean);
            // The eCPM goes to AdManager only on show, after callback.onShow.
            AdManager.getInstance().reportEcpm(2, String.valueOf(info.getEcpm()));
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo info) {
            callback.onClose(label, plateBean.getLuckId());
            release();
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo info) {
        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo info) {
        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            callback.onError(label, plateBean.getLuckId(), adError.getFullErrorInfo());
            release();
        }

        @Override
        public void onDeeplinkCallback(ATAdInfo info, boolean isSuccess) {
        }

        @Override
        public void onDownloadConfirm(Context context, ATAdInfo info, ATNetworkConfirmInfo confirmInfo) {
        }
    }
}
