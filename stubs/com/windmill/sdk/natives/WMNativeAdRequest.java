package com.windmill.sdk.natives;

import java.util.Map;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: a native request.
 */
public class WMNativeAdRequest {
    public final String placementId;

    public WMNativeAdRequest(String placementId, String userId, int adCount, Map<String, Object> options) {
        // userId, adCount and options are not kept.
        this.placementId = placementId;
    }
}
