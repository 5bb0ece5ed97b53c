package com.anythink.nativead.api;

import android.content.Context;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: a native placement; it never holds an ad, a request answers no fill.
 */
public class ATNative {
    public final ATNativeNetworkListener listener;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.listener = listener;
    }

    public NativeAd getNativeAd() {
        return null;
    }

    /**
     * Drops the extras; TopOn keeps them for its next request.
     */
    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void makeAdRequest() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNativeAdLoadFail(new AdError("no fill")));
        }
    }
}
