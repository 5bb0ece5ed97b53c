/*
 * Passes Int reads and writes straight to PlateMmkvUtils, and hands the caller's default on for
 * reads.
 */
package com.rh.calculator.dmijk.utils

import com.lorretec.utils.PlateMmkvUtils

/** Int settings over the app's one store (PlateMmkvUtils). */
object PrefUtils {

    fun getInt(key: String, defaultValue: Int): Int = PlateMmkvUtils.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = PlateMmkvUtils.set(key, value)
}
