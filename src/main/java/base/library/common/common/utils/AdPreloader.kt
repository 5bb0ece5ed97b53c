package base.library.common.common.utils

import app.calculator.feature.shared.common.currentPackageInfo
import com.lorretec.utils.PlateContextUtils

/**
 * The app's version name, as shown in Mine and About and sent with feedback.
 */
object AdPreloader {
    val upperBounds: String
        get() = PlateContextUtils.getContext().currentPackageInfo().versionName

    fun upperBounds(): String = upperBounds
}
