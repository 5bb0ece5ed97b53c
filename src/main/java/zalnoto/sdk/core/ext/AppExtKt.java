/*
 * True only while the activity is neither finishing nor destroyed.
 */
package zalnoto.sdk.core.ext;

import android.app.Activity;

public class AppExtKt {
    public static boolean isActivityValid(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }
}
