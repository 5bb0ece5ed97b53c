package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: starting it always succeeds.
 */
public class ATSDK {
    public static boolean networkLogDebug;

    /**
     * Empty here; TopOn initializes its SDK with these keys.
     */
    public static void init(Context context, String appId, String appKey) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    public static void setChannel(String channel) {
    }
}
