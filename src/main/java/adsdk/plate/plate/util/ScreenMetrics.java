/*
 * Reads the width and height in pixels from the given context's display metrics. The getScreen*
 * names return the same values as getWidth and getHeight.
 */
package adsdk.plate.plate.util;

import android.content.Context;

/**
 * The screen size in pixels.
 */
public class ScreenMetrics {
    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getScreenWidth(Context context) {
        return getWidth(context);
    }

    public static int getScreenHeight(Context context) {
        return getHeight(context);
    }
}
