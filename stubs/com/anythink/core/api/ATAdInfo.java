package com.anythink.core.api;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: what is known of a shown ad.
 */
public class ATAdInfo {
    public String networkPlacementId = "";
    public String adsourceId = "";
    public double ecpm;
    public int networkFirmId;

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    public String getAdsourceId() {
        return adsourceId;
    }

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }
}
