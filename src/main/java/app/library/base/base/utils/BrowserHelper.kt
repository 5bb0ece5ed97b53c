package app.library.base.base.utils

import com.lorretec.utils.PlateContextUtils

object BrowserHelper {

    /** The app's version name, as the manifest gives it (e.g. "1.0.1"). */
    @JvmStatic
    fun getAppVersionName(): String {
        val context = PlateContextUtils.getContext()
        return context.packageManager.getPackageInfo(context.packageName, 0).versionName
    }
}
