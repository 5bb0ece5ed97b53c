/*
 * Runs checkPermission for the activity, passing a ClickScanCheckAction as its callback.
 */
package com.rh.calculator.dmijk.ui.translate

import com.rh.calculator.dmijk.permission.checkPermission

class ClickPermissionAction(private val activity: LDTranslationActivity) : () -> Unit {
    override fun invoke() {
        checkPermission(activity, ClickScanCheckAction(activity))
    }
}
