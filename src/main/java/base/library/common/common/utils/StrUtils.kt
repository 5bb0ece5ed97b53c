/*
 * True for null or zero-length text, through Android's TextUtils.isEmpty.
 */
package base.library.common.common.utils

import android.text.TextUtils

object StrUtils {
    fun isEmpty(text: CharSequence?): Boolean = TextUtils.isEmpty(text)
}
