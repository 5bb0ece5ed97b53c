// Stand-in for the DSP ad SDK's full-screen ad interface (the SDK is not rebuilt).
package com.garlaren.dsp.ad;

import android.content.Context;

import app.ad.load.EcpmProvider;

public interface DspFullScreenAd extends EcpmProvider {
    void setVolumeOn(boolean on);

    void showFullScreenAd(Context context);

    void setInteractionListener(InteractionListener listener);

    void biddingSuccess(int ecpm);

    void biddingFail(int winEcpm, int reason);

    interface InteractionListener {
        void onFullScreenAdShow();

        void onFullScreenAdClose();

        void onFullScreenAdComplete();

        void onFullScreenAdClick();

        void onFullScreenAdError(int code, String message);
    }
}
