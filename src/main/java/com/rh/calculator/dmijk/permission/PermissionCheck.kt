/*
 * Requests write and read access to external storage through PermissionHelper under request code
 * 1002. The block passed in runs only from onAllGranted, once every permission is granted.
 */
package com.rh.calculator.dmijk.permission

import android.Manifest
import android.app.Activity
import app.permission.request.DeniedResult
import app.permission.request.PermissionCallback
import app.permission.request.PermissionHelper

/**
 * Runs onGranted once the storage permissions are held, asking for them first when they are not.
 */
fun checkPermission(activity: Activity, onGranted: () -> Unit) {
    PermissionHelper.with(activity)
        .permissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        .requestCode(1002)
        .callback(object : PermissionCallback {
            override fun onAllGranted() = onGranted()

            // Any denial is dropped, and onGranted does not run.
            override fun onDenied(result: DeniedResult) {}
        })
        .request()
}
