// Stand-in for the DSP ad SDK's native express ad interface (the SDK is not rebuilt).
package com.garlaren.dsp.ad;

import android.content.Context;
import android.view.View;

import app.ad.load.EcpmProvider;

public interface DspNativeExpressAd extends EcpmProvider {
    void setVolumeOn(boolean on);

    View getNativeExpressView(Context context);

    void setInteractionListener(InteractionListener listener);

    void biddingSuccess(int ecpm);

    void biddingFail(int winEcpm, int reason);

    interface InteractionListener {
        void onNativeExpressAdShow();

        void onNativeExpressAdRenderFail(int code, String message);

        void onNativeExpressAdClick();

        void onNativeExpressAdClose();
    }
}
