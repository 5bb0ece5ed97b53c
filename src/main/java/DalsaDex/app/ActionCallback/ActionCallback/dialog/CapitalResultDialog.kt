/*
 * Shows a typed amount in Chinese capital form in a dialog, with cancel and copy buttons and an ad
 * container. When the dialog is created, onCreate inflates the layout and then calls updateResult.
 * updateResult wires the buttons, splits the amount at its first dot, cuts the decimals to two
 * digits, and fills the result text. For zero amounts it shows a fixed zero text; otherwise it
 * shows the output of CapitalUtils.toCapital.
 */
package DalsaDex.app.ActionCallback.ActionCallback.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.TextView
import com.rh.calculator.dmijk.R
import app.library.base.base.utils.ClipboardUtils
import DalsaDex.app.ActionCallback.ActionCallback.MessageUtil.CapitalUtils
import app.calculator.feature.shared.common.AdContainerLoader

class CapitalResultDialog(activity: Activity, private var capitalStr: String) : Dialog(activity, R.style.UpdateDialog) {

    /**
     * Kept so updateResult can pass the host activity to the ad loader.
     */
    private val activity: Activity = activity

    private fun updateResult() {
        AdContainerLoader.load(activity, findViewById<FrameLayout>(R.id.fy_capital), 1)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismiss() }
        findViewById<TextView>(R.id.tv_copy).setOnClickListener {
            // The listener reads the result text when the button is clicked, not when it is set
            // up, so it copies the text that the rest of this method writes.
            ClipboardUtils.copyText(findViewById<TextView>(R.id.tv_result).text.toString())
            dismiss()
        }
        val h: String
        var y = ""
        val result: String
        // A result of greater than 0 needs a dot after the first character. A string with no dot,
        // or one that starts with a dot such as ".5", goes to the else branch, and the whole
        // string is used as the integer part.
        if (capitalStr.indexOf(".") > 0) {
            h = capitalStr.substring(0, capitalStr.indexOf("."))
            y = capitalStr.substring(capitalStr.indexOf(".") + 1)
            // A trailing dot, as in "12.", leaves y empty, and result keeps the dot: "12.".
            if (TextUtils.isEmpty(y))
                result = h + "." + y
            else if (y.length > 2) {
                // keep at most two decimal places
                val e = y.substring(0, 2)
                // For example, "12.345" gives h "12" and y "345", so result is "12.34".
                result = h + "." + e
            } else {
                result = h + "." + y
            }
        } else {
            h = capitalStr
            result = h
        }
        // Only the exact string "0" skips to the zero text. "0.00" is handled by the checks below.
        if (capitalStr != "0") {
            if (h == "0") {
                // "0." has an empty y, and "0.0" and "0.00" have zero leading decimals, so all
                // show the zero text. "0.05" falls through to toCapital("0.05").
                if (y.isEmpty()) {
                    findViewById<TextView>(R.id.tv_result).text = "零元整"
                    return
                } else if (y.length == 1) {
                    if (y.substring(0, 1) == "0") {
                        findViewById<TextView>(R.id.tv_result).text = "零元整"
                        return
                    }
                }
                if (y.length >= 2) {
                    if (y.substring(0, 2) == "00") {
                        findViewById<TextView>(R.id.tv_result).text = "零元整"
                        return
                    }
                }
            }

            // "整" is added only when there is no fractional part. For example, "12" gives
            // toCapital("12") + "整".
            if (TextUtils.isEmpty(y)) {
                if (h == "0") {
                    findViewById<TextView>(R.id.tv_result).text = "零元整"
                    return
                }
                findViewById<TextView>(R.id.tv_result).text =
                    CapitalUtils.toCapital(result) + "整"
            } else
                findViewById<TextView>(R.id.tv_result).text = CapitalUtils.toCapital(result)

        } else {
            findViewById<TextView>(R.id.tv_result).text = "零元整"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_capital)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        // This call must come after setContentView, because updateResult looks up views from the
        // inflated layout.
        updateResult()
    }

}
