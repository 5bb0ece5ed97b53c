/*
 * Converts dp to pixels with the system display density, so no Context is needed. Screen width is
 * handed to ScreenMetrics.
 */
package adsdk.plate.plate.util;

import android.content.Context;
import android.content.res.Resources;

public class DensityUtils {
    public static int dp2px(float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int getScreenWidth(Context context) {
        return ScreenMetrics.getWidth(context);
    }
}
