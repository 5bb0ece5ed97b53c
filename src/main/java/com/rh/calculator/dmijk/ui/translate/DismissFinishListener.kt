/*
 * Finishes the activity when the CommonTipDialog calls onDismissed on this listener.
 */
package com.rh.calculator.dmijk.ui.translate

import DalsaDex.app.ActionCallback.ActionCallback.ui.ui.CommonTipDialog

class DismissFinishListener(private val activity: LDTranslationActivity) : CommonTipDialog.ExpressVideoAdAdapter {
    override fun onDismissed() {
        activity.finish()
    }
}
