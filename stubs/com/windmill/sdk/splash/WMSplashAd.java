package com.windmill.sdk.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.windmill.sdk.WindMillError;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: a splash; it never holds an ad, a load answers no fill.
 */
public class WMSplashAd {
    public final WMSplashAdRequest request;
    public final WMSplashAdListener listener;

    public WMSplashAd(Activity activity, WMSplashAdRequest request, WMSplashAdListener listener) {
        this.request = request;
        this.listener = listener;
    }

    public boolean isReady() {
        return false;
    }

    public void loadAdOnly() {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSplashAdFailToLoad(new WindMillError("no fill"), request.placementId));
        }
    }

    /**
     * Shows nothing, where the SDK's showAd draws the loaded splash into the container.
     */
    public void showAd(ViewGroup container) {
    }
}
