package com.windmill.sdk.reward;

import java.util.Map;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: a reward video request.
 */
public class WMRewardAdRequest {
    public final String placementId;

    public WMRewardAdRequest(String placementId, String userId, Map<String, Object> options) {
        // userId and options are not kept.
        this.placementId = placementId;
    }
}
