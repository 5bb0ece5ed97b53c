/*
 * Copies text to the system clipboard through the app context from PlateContextUtils, so callers
 * pass no Context. copy is an alias of copyText.
 */
package app.library.base.base.utils

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import com.lorretec.utils.PlateContextUtils

/** Puts plain text on the system clipboard. */
object ClipboardUtils {

    @JvmStatic
    fun copyText(text: String) {
        val clipboard = PlateContextUtils.getContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // Setting a new primary clip replaces the clipboard's current content; "text" is only the
        // clip's label.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
    }

    @JvmStatic
    fun copy(text: String) = copyText(text)
}
