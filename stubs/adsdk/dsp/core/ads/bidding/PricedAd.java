// Stand-in for the DSP ad SDK's priced-ad interface (the SDK is not rebuilt).
package adsdk.dsp.core.ads.bidding;

public interface PricedAd {
    int getPrice();
}
