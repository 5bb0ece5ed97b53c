package com.windmill.sdk.splash;

import java.util.Map;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: a splash request.
 */
public class WMSplashAdRequest {
    public final String placementId;

    /**
     * userId and options are dropped here; the SDK's request keeps both.
     */
    public WMSplashAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }
}
