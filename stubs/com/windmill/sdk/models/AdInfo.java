package com.windmill.sdk.models;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: what is known of a shown ad.
 */
public class AdInfo {
    public String eCPM = "0";
    public String networkPlacementId = "";
    public String networkName = "";
    public int networkId;
    public String placementId = "";

    public String geteCPM() {
        return eCPM;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public int getNetworkId() {
        return networkId;
    }

    public String getPlacementId() {
        return placementId;
    }
}
