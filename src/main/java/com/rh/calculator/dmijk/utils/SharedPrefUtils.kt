/*
 * A single shared instance, reached through getInstance, passes Boolean reads and writes of any
 * type to PlateMmkvUtils. The private constructor keeps callers from making more instances.
 */
package com.rh.calculator.dmijk.utils

import com.lorretec.utils.PlateMmkvUtils

/** Flags over the app's one store (PlateMmkvUtils). */
class SharedPrefUtils private constructor() {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = PlateMmkvUtils.getBoolean(key, defaultValue)

    fun put(key: String, value: Any) = PlateMmkvUtils.set(key, value)

    companion object {
        private val instance = SharedPrefUtils()

        fun getInstance() = instance
    }
}
