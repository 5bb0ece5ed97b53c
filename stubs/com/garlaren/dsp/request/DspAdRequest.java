// Stand-in for the DSP ad SDK's ad request (the SDK is not rebuilt): the host fills the fields.
package com.garlaren.dsp.request;

public class DspAdRequest {
    public String appId;
    public String posId;
    public String userId;
    public boolean downloadConfirm;

    public DspAdRequest(String posId) {
        this.posId = posId;
    }

    public String getAppId() {
        return appId;
    }

    public String getPosId() {
        return posId;
    }

    public String getUserId() {
        return userId;
    }

    public boolean isDownloadConfirm() {
        return downloadConfirm;
    }
}
