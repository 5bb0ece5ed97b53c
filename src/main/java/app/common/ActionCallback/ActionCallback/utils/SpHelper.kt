package app.common.ActionCallback.ActionCallback.utils

import com.lorretec.utils.PlateMmkvUtils

/**
 * Named flag stores; all names share the app's one store (PlateMmkvUtils), as the app keeps one
 * key-value store.
 */
class SpHelper private constructor() {

    fun getBoolean(key: String, defaultValue: Boolean): Boolean = PlateMmkvUtils.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = PlateMmkvUtils.set(key, value)

    fun getInt(key: String): Int = PlateMmkvUtils.getInt(key)

    fun putInt(key: String, value: Int) = PlateMmkvUtils.set(key, value)

    companion object {
        private val instance = SpHelper()

        @Suppress("UNUSED_PARAMETER")
        fun getInstance(name: String) = instance
    }
}
