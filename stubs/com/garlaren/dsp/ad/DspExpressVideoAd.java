// Stand-in for the DSP ad SDK's express video ad interface (the SDK is not rebuilt).
package com.garlaren.dsp.ad;

import android.app.Activity;
import android.view.View;

import app.ad.load.EcpmProvider;

public interface DspExpressVideoAd extends EcpmProvider {
    void isDimBehind(boolean dim);

    void render(Activity activity);

    void setInteractionListener(InteractionListener listener);

    void biddingSuccess(int ecpm);

    void biddingFail(int winEcpm, int reason);

    interface InteractionListener {
        void onExpressVideoRenderFail(int code, String message);

        void onExpressVideoRenderSuccess(View view);
    }
}
