package com.windmill.sdk.interstitial;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.windmill.sdk.WindMillError;
import com.windmill.sdk.models.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: an interstitial; it never holds an ad, a load answers no fill.
 */
public class WMInterstitialAd {
    public final WMInterstitialAdRequest request;
    public WMInterstitialAdListener listener;

    public WMInterstitialAd(Activity activity, WMInterstitialAdRequest request) {
        this.request = request;
    }

    public void setInterstitialAdListener(WMInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // With no listener set, the load is dropped silently; otherwise a no-fill error is posted
        // to the main thread.
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInterstitialAdLoadError(new WindMillError("no fill"), request.placementId));
        }
    }

    public boolean isReady() {
        return false;
    }

    public void show(Activity activity, HashMap<String, String> options) {
    }

    public List<AdInfo> checkValidAdCaches() {
        return new ArrayList<>();
    }

    public void destroy() {
    }
}
