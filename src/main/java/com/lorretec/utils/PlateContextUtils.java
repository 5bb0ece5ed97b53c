/*
 * Static holder for the one Context the other Plate utilities read; setContext must run first,
 * since getContext returns null until then.
 */
package com.lorretec.utils;

import android.content.Context;

/** Holds the application context for the plate SDK and the app's context-free helpers. */
public class PlateContextUtils {
    private static Context context;

    public static void setContext(Context context) {
        // Keeps the application context when there is one, so the static field does not hold an
        // activity alive; otherwise it falls back to the passed context.
        PlateContextUtils.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Context getContext() {
        return context;
    }
}
