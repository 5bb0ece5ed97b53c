/*
 * Shows failure unless the activity holds a non-empty pasteImg and a bitmap; otherwise starts a
 * scan, doing nothing while one runs.
 */
package com.rh.calculator.dmijk.ui.translate

class ScanCheckAction(private val activity: LDTranslationActivity) : () -> Unit {
    override fun invoke() {
        val pasteImg = LDTranslationActivity.getPasteImg(activity)
        if (pasteImg.isNullOrEmpty() || LDTranslationActivity.getBitmap(activity) == null) {
            LDTranslationActivity.showFailure(activity)
        } else if (!LDTranslationActivity.isScanning(activity)) {
            LDTranslationActivity.startScan(activity)
        }
    }
}
