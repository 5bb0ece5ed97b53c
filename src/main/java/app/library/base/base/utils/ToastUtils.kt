/*
 * Every toast goes through show, which hands the Toast creation to PlateThreadUtils.runOnUiThread;
 * showToast and showShort only forward their message to it.
 */
package app.library.base.base.utils

import android.widget.Toast
import com.lorretec.utils.PlateContextUtils
import com.lorretec.utils.PlateThreadUtils

/** A short toast on the application context, from any thread. */
object ToastUtils {

    @JvmStatic
    fun show(message: String?) {
        PlateThreadUtils.runOnUiThread { Toast.makeText(PlateContextUtils.getContext(), message, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showToast(message: String?) = show(message)

    @JvmStatic
    fun showShort(message: String?) = show(message)
}
