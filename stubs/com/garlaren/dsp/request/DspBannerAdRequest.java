// Stand-in for the DSP ad SDK's banner request (the SDK is not rebuilt).
package com.garlaren.dsp.request;

public class DspBannerAdRequest extends DspAdRequest {
    public DspBannerAdRequest(String posId) {
        super(posId);
    }
}
