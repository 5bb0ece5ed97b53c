package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: a reward video placement; it never holds an ad, a load answers no fill.
 */
public class ATRewardVideoAd {
    public ATRewardVideoListener listener;

    public ATRewardVideoAd(Context context, String placementId) {
    }

    public boolean isAdReady() {
        return false;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onRewardedVideoAdFailed(new AdError("no fill")));
        }
    }

    /**
     * Plays nothing, while TopOn shows the loaded video in the activity.
     */
    public void show(Activity activity) {
    }
}
