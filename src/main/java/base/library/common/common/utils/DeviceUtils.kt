/*
 * Hands out the id that PlateTools.getAndoidId returns.
 */
package base.library.common.common.utils

import com.lorretec.plate.PlateTools

object DeviceUtils {
    fun getDeviceId(): String = PlateTools.getAndoidId()
}
