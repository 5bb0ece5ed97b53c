/*
 * Fixes BaseDialogFragment's options: no offset from the centre, a width scale of 1, cancelable,
 * and a dismissDialog that simply calls dismiss.
 */
package com.rh.calculator.dmijk.ui.translate

import android.view.Gravity

/**
 * A centred, dimmed dialog with no title or animation; subclasses give the layout and the view set-up.
 */
abstract class Common1Dialog : BaseDialogFragment() {
    override fun animIn(): Int = 0
    override fun animOut(): Int = 0
    override fun hasTitle(): Boolean = false
    override fun getX(): Int = 0
    override fun getY(): Int = 0
    override fun getGravity(): Int = Gravity.CENTER
    override fun setWidthScale(): Float = 1f
    override fun isCancelable(): Boolean = true
    override fun dimAmountIsZero(): Boolean = false
    override fun dismissDialog() = dismiss()
}
