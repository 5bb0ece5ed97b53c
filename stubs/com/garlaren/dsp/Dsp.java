// Stand-in for the DSP ad SDK's entry point (the SDK is not rebuilt): init keeps the host's context and app id.
package com.garlaren.dsp;

import android.app.Application;
import android.content.Context;

import adsdk.internal.platform.ads.core.SdkCore;
import app.ad.net.impl.lifecycle.ActivityTracker;

public final class Dsp {
    public static void init(Context context, String appId, boolean debug) {
        SdkCore core = SdkCore.getInstance();
        core.context = context.getApplicationContext();
        core.appId = appId;
        core.debug = debug;
        ((Application) core.context).registerActivityLifecycleCallbacks(ActivityTracker.getInstance());
    }

    public static String getAppId() {
        return SdkCore.getInstance().appId;
    }

    public static boolean isDebugLogEnable() {
        return SdkCore.getInstance().isDebug();
    }
}
