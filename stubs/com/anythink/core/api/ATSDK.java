package com.anythink.core.api;

import android.content.Context;

/**
 * Stand-in for the TopOn (AnyThink) ad SDK: starting it always succeeds.
 */
public class ATSDK {
    public static void init(Context context, String appId, String appKey) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void setNetworkLogDebug(boolean debug) {
    }

    public static void setChannel(String channel) {
    }
}
