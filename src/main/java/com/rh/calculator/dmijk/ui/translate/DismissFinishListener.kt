package com.rh.calculator.dmijk.ui.translate

import com.rh.calculator.dmijk.ui.dialog.CommonTipDialog

class DismissFinishListener(private val activity: LDTranslationActivity) : CommonTipDialog.ExpressVideoAdAdapter {
    /**
     * Closing the tip dialog always ends the activity.
     */
    override fun onDismissed() {
        activity.finish()
    }
}
