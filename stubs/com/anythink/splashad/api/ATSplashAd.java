package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: a splash placement; it never holds an ad, a load answers no fill.
 */
public class ATSplashAd {
    public final ATSplashAdListener listener;

    /**
     * Only the listener is kept; TopOn also applies the timeout and default config.
     */
    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener, int timeout, String defaultConfig) {
        this.listener = listener;
    }

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.listener = listener;
    }

    public boolean isAdReady() {
        return false;
    }

    public void setLocalExtra(Map<String, Object> extra) {
    }

    public void loadAd() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onNoAdError(new AdError("no fill")));
        }
    }

    public void show(Activity activity, ViewGroup container) {
    }

    public void onDestory() {
    }
}
