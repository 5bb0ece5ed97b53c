/*
 * Converts dp to pixels with the app context's density, rounding to the nearest pixel.
 */
package app.library.base.base.utils

import com.lorretec.utils.PlateContextUtils

object DimenUtils {

    @JvmStatic
    fun dp2px(dp: Float): Int = (dp * PlateContextUtils.getContext().resources.displayMetrics.density + 0.5f).toInt()
}
