package com.windmill.sdk.interstitial;

import java.util.Map;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: an interstitial request.
 */
public class WMInterstitialAdRequest {
    public final String placementId;

    public WMInterstitialAdRequest(String placementId, String userId, Map<String, Object> options) {
        // userId and options are not kept.
        this.placementId = placementId;
    }
}
