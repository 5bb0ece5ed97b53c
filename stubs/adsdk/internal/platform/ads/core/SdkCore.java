// Stand-in for the DSP ad SDK's core state (the SDK is not rebuilt): what Dsp.init was given.
package adsdk.internal.platform.ads.core;

import android.content.Context;

public final class SdkCore {
    public static final SdkCore INSTANCE = new SdkCore();
    public Context context;
    public String appId;
    public boolean debug;

    public static SdkCore getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public boolean isDebug() {
        return debug;
    }
}
