// Stand-in for the DSP ad SDK's splash ad interface (the SDK is not rebuilt).
package com.garlaren.dsp.ad;

import android.content.Context;
import android.view.ViewGroup;

import app.ad.load.EcpmProvider;

public interface DspSplashAd extends EcpmProvider {
    void show(Context context, ViewGroup container);

    void setInteractionListener(InteractionListener listener);

    void biddingSuccess(int ecpm);

    void biddingFail(int winEcpm, int reason);

    interface InteractionListener {
        void onSplashAdShow();

        void onSplashAdShowError(int code, String message);

        void onSplashAdDismiss();
    }
}
