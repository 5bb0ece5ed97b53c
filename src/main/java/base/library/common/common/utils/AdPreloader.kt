package base.library.common.common.utils

import app.calculator.feature.shared.common.currentPackageInfo
import com.rh.calculator.dmijk.app.JYMyApplication

/**
 * The app's version name, as shown in Mine and About and sent with feedback.
 */
object AdPreloader {
    val upperBounds: String
        get() = JYMyApplication.CONTEXT.currentPackageInfo().versionName

    fun upperBounds(): String = upperBounds
}
