// Stand-in for the TopOn (AnyThink) ad SDK's base of a custom network adapter (the SDK is not
// rebuilt): TopOn hands in the load and bidding listeners, the adapter reports back through them.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATBaseAdAdapter {
    public ATCustomLoadListener mLoadListener;
    public ATBiddingListener mBiddingListener;
    public int mDismissType;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serviceExtras,
                                             Map<String, Object> localExtras);

    public boolean startBiddingRequest(Context context, Map<String, Object> serviceExtras,
                                       Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        return false;
    }

    public abstract boolean isAdReady();

    public abstract void destory();

    public abstract String getNetworkName();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public Map<String, Object> getNetworkInfoMap() {
        return null;
    }

    public void notifyATLoadFail(String code, String message) {
        if (mLoadListener != null) {
            mLoadListener.onAdLoadError(code, message);
        }
    }
}
