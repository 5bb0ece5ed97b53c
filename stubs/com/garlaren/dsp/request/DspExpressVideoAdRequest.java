// Stand-in for the DSP ad SDK's express video request (the SDK is not rebuilt).
package com.garlaren.dsp.request;

public class DspExpressVideoAdRequest extends DspNativeAdRequest {
    public DspExpressVideoAdRequest(String posId) {
        super(posId);
    }
}
