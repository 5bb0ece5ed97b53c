/*
 * Opens a UnitSelectDialog listing four base labels and passes the chosen one on.
 */
package com.rh.calculator.dmijk.dialog

import android.app.Activity
import app.calculator.shared.core.ui.dialog.UnitSelectDialog

/** Picks the base of one row of the base converter from the app's list sheet. */
class SelectBaseConvertDialog(private val activity: Activity) {

    /**
     * Order matters: the sheet's position indexes this same list.
     */
    private val bases = listOf("二进制", "八进制", "十进制", "十六进制")
    private var listener: OnSelectButtonListener? = null

    interface OnSelectButtonListener {
        fun sure(type: String)
    }

    fun setOnSelectButtonListener(listener: OnSelectButtonListener) {
        this.listener = listener
    }

    fun show() {
        // A new sheet, titled 选择进制, is built on every show.
        val dialog = UnitSelectDialog(activity, bases, "选择进制")
        dialog.callback = object : UnitSelectDialog.ActionCallback {
            override fun onItemSelected(position: Int) {
                // Passes the label text, such as 十六进制, not the position; with no listener set the
                // pick is dropped.
                listener?.sure(bases[position])
            }
        }
        dialog.show()
    }
}
