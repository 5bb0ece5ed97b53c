// Stand-in for the Beizi SDK's splash ad (the SDK is not rebuilt): it has no ads, so a load
// answers "no fill" through the listener, on the main thread.
package com.beizi.fusion;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

public class SplashAd {
    public static final int NO_FILL = 40000;
    public final AdListener listener;

    public SplashAd(Context context, View skipView, String slotId, AdListener listener, long timeoutMillis) {
        this.listener = listener;
    }

    public void loadAd(int width, int height) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.ㅼpsekʰ(NO_FILL);
            }
        });
    }

    public void show(ViewGroup container) {
    }

    public int getECPM() {
        return 0;
    }
}
