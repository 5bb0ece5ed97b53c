/*
 * Passes each settings call straight to PlateMmkvUtils. setValue and getValue are second names for
 * putString and getString, so both pairs reach the same keys.
 */
package com.rh.calculator.dmijk.utils

import com.lorretec.utils.PlateMmkvUtils

/** Settings under the names the screens use, over the app's one store (PlateMmkvUtils). */
object PrefsUtil {

    fun set(key: String, value: Any) = PlateMmkvUtils.set(key, value)

    fun putString(key: String, value: String?) = PlateMmkvUtils.set(key, value)

    fun getString(key: String): String = PlateMmkvUtils.getString(key)

    fun setValue(key: String, value: String?) = putString(key, value)

    fun getValue(key: String): String = getString(key)

    fun getBoolean(key: String): Boolean = PlateMmkvUtils.getBoolean(key)
}
