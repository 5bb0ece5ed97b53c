// Stand-in for the DSP ad SDK's reward video ad interface (the SDK is not rebuilt).
package com.garlaren.dsp.ad;

import android.content.Context;

import app.ad.load.EcpmProvider;

public interface DspRewardVideoAd extends EcpmProvider {
    boolean isValid();

    void setVolumeOn(boolean on);

    void showRewardVideo(Context context);

    void setInteractionListener(InteractionListener listener);

    void biddingSuccess(int ecpm);

    void biddingFail(int winEcpm, int reason);

    interface InteractionListener {
        void onRewardVideoVerify();

        void onRewardVideoShow();

        void onRewardVideoClose();

        void onRewardVideoComplete();

        void onRewardVideoClick();

        void onRewardVideoError(int code, String message);
    }
}
