// Stand-in for the DSP ad SDK's screen helper (the SDK is not rebuilt): the activity's window size
// in pixels.
package ads.core.model.internal.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.util.Pair;

public final class ScreenUtils {
    public static Pair<Float, Float> getScreenSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        return new Pair<>((float) metrics.widthPixels, (float) metrics.heightPixels);
    }
}
