package com.windmill.sdk;

import android.content.Context;

/**
 * Stand-in for the WindMill (ToBid) ad SDK: starting it always succeeds.
 */
public class WindMillAd {
    public static final WindMillAd INSTANCE = new WindMillAd();

    public static WindMillAd sharedAds() {
        return INSTANCE;
    }

    public void setAdult(boolean adult) {
    }

    public void setPersonalizedAdvertisingOn(boolean on) {
    }

    public void setDebugEnable(boolean debug) {
    }

    /**
     * Every setting is dropped here and nothing starts.
     */
    public void startWithAppId(Context context, String appId, WMAdConfig config) {
    }
}
