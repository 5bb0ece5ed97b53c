// Stand-in for the Octopus SDK's reward video ad (the SDK is not rebuilt): it has no ads, so a load
// answers "no fill" through the listener, on the main thread.
package com.octopus.group;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class RewardedVideoAd {
    public final RewardedVideoAdListener listener;

    public RewardedVideoAd(Activity activity, String slotId, RewardedVideoAdListener listener, long timeoutMillis) {
        // The activity, slot id and timeout are dropped here, so no timer can fail the load.
        this.listener = listener;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailed(SplashAd.NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    /**
     * Shows nothing and calls no listener.
     */
    public void showAd(Activity activity) {
    }

    public int getECPM() {
        return 0;
    }
}
