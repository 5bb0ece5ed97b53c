// Stand-in for the TopOn (AnyThink) ad SDK's client-side bidding callback (the SDK is not rebuilt):
// a loaded network ad bids its price.
package com.anythink.core.api;

public interface ATBiddingListener {
    void onC2SBidResult(double price);
}
