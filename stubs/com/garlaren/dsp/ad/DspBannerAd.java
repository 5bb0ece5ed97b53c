// Stand-in for the DSP ad SDK's banner ad interface (the SDK is not rebuilt).
package com.garlaren.dsp.ad;

import android.content.Context;
import android.view.View;

import app.ad.load.EcpmProvider;

public interface DspBannerAd extends EcpmProvider {
    View getBannerView(Context context);

    void setInteractionListener(InteractionListener listener);

    void biddingSuccess(int ecpm);

    void biddingFail(int winEcpm, int reason);

    interface InteractionListener {
        void onBannerAdShowError(int code, String message);
    }
}
