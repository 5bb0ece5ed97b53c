// Stand-in for the DSP ad SDK's error log (the SDK is not rebuilt).
package adsdk.core.engine.impl.common;

import android.util.Log;

public final class ErrorLogger {
    public static void log(Throwable t) {
        Log.e("Dsp", "error", t);
    }
}
