// Stand-in for the DSP ad SDK's interstitial request (the SDK is not rebuilt).
package com.garlaren.dsp.request;

public class DspInterstitialAdRequest extends DspAdRequest {
    public boolean shakeable;
    public int shakeRequireForce;
    public boolean disableFallingView;
    public boolean enableSlideView;

    public DspInterstitialAdRequest(String posId) {
        super(posId);
    }

    public boolean isShakeable() {
        return shakeable;
    }

    public int getShakeRequireForce() {
        return shakeRequireForce;
    }

    public boolean isDisableFallingView() {
        return disableFallingView;
    }

    public boolean isEnableSlideView() {
        return enableSlideView;
    }
}
