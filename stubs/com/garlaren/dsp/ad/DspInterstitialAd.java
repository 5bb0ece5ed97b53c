// Stand-in for the DSP ad SDK's interstitial ad interface (the SDK is not rebuilt).
package com.garlaren.dsp.ad;

import android.app.Activity;

import app.ad.load.EcpmProvider;

public interface DspInterstitialAd extends EcpmProvider {
    void setVolumeOn(boolean on);

    void showInterstitialAd(Activity activity);

    void setInteractionListener(InteractionListener listener);

    void biddingSuccess(int ecpm);

    void biddingFail(int winEcpm, int reason);

    interface InteractionListener {
        void onInterstitialAdError(int code, String message);
    }
}
