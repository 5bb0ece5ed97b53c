// Stand-in for the DSP ad SDK's native request (the SDK is not rebuilt).
package com.garlaren.dsp.request;

public class DspNativeAdRequest extends DspAdRequest {
    public int adNum = 1;

    public DspNativeAdRequest(String posId) {
        super(posId);
    }

    public int getAdNum() {
        return adNum;
    }
}
