package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: an interstitial placement; it never holds an ad, a load answers no fill.
 */
public class ATInterstitial {
    public ATInterstitialExListener listener;

    public ATInterstitial(Context context, String placementId) {
    }

    public boolean isAdReady() {
        return false;
    }

    public void setAdListener(ATInterstitialExListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdLoadFail(new AdError("no fill")));
        }
    }

    /**
     * Shows nothing, while TopOn displays the loaded ad over the activity.
     */
    public void show(Activity activity) {
    }
}
