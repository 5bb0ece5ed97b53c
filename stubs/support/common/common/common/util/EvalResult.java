// Stand-in for the DSP ad SDK's unit helper (the SDK is not rebuilt).
package support.common.common.common.util;

import android.content.Context;

public final class EvalResult {
    public static float dp2px(Context context, float dp) {
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
