/*
 * Puts @JvmStatic functions over the shared PlateMmkvUtils store, so Java callers write
 * ChannelConfig.getInt(...) without INSTANCE. saveInt and readInt are aliases of putInt and
 * getInt.
 */
package app.library.base.base.utils

import com.lorretec.utils.PlateMmkvUtils

/**
 * Key-value settings over the app's one store (PlateMmkvUtils), so a key written here is read by
 * every other store name.
 */
object ChannelConfig {

    @JvmStatic
    fun put(key: String, value: Any) = PlateMmkvUtils.set(key, value)

    @JvmStatic
    fun putString(key: String, value: String?) = PlateMmkvUtils.set(key, value)

    @JvmStatic
    fun getString(key: String): String = PlateMmkvUtils.getString(key)

    @JvmStatic
    fun putInt(key: String, value: Int) = PlateMmkvUtils.set(key, value)

    @JvmStatic
    @JvmOverloads
    fun getInt(key: String, defaultValue: Int = 0): Int = PlateMmkvUtils.getInt(key, defaultValue)

    @JvmStatic
    fun saveInt(key: String, value: Int) = putInt(key, value)

    @JvmStatic
    fun readInt(key: String): Int = getInt(key)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) = PlateMmkvUtils.set(key, value)

    /**
     * The one-argument form reads false for an absent key.
     */
    @JvmStatic
    @JvmOverloads
    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = PlateMmkvUtils.getBoolean(key, defaultValue)
}
