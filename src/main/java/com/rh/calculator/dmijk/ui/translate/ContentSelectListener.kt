/*
 * Applies a from/to selection picked in LDTranslation1Dialog to the activity by storing both codes
 * and display texts and writing the texts into the two labels.
 */
package com.rh.calculator.dmijk.ui.translate

import android.widget.TextView
import com.rh.calculator.dmijk.R

class ContentSelectListener(private val activity: LDTranslationActivity) : LDTranslation1Dialog.OnSelectContentListener {
    override fun onSelectContent(mfrom: String, mto: String, mfromTxt: String, mtoTxt: String) {
        LDTranslationActivity.setFromData(activity, mfrom)
        LDTranslationActivity.setToData(activity, mto)
        LDTranslationActivity.setFromText(activity, mfromTxt)
        LDTranslationActivity.setToText(activity, mtoTxt)

        activity.findViewById<TextView>(R.id.tv_form).text = mfromTxt
        activity.findViewById<TextView>(R.id.tv_to).text = mtoTxt
        // Called last, once the stored values and labels already reflect the new selection.
        LDTranslationActivity.refreshTranslation(activity)
    }
}
