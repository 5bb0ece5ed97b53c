/*
 * Checks permissions against the app context from PlateContextUtils. It also opens this app's page
 * in the system settings, where a refused permission can be granted by hand.
 */
package com.rh.calculator.dmijk.utils

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import app.permission.request.PermissionHelper
import com.lorretec.utils.PlateContextUtils

/**
 * Whether the app holds permissions, and the way to its system settings page when they were refused.
 */
object PermissionUtil {
    /**
     * True when filterNotGranted finds none of the given permissions missing.
     */
    fun hasPermissions(vararg permissions: String): Boolean =
        PermissionHelper.filterNotGranted(PlateContextUtils.getContext(), *permissions).isEmpty()

    fun openAppSettings(activity: Activity) {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        )
    }
}
