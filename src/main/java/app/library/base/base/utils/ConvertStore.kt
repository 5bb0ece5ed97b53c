package app.library.base.base.utils

import com.lorretec.utils.PlateMmkvUtils

/**
 * Which gated convert-tab tools (1 mortgage, 2 exchange rate, 3 tax) the user has unlocked, kept in
 * the app's one store as "type:flag" pairs.
 */
object ConvertStore {
    private const val KEY = "convert_unlocked_types"

    fun put(type: Int, flag: Boolean) {
        val flags = load() + (type to flag)
        PlateMmkvUtils.set(KEY, flags.entries.joinToString(",") { "${it.key}:${it.value}" })
    }

    fun load(): Map<Int, Boolean> = PlateMmkvUtils.getString(KEY, "").split(",").filter { it.contains(":") }
        .associate { it.substringBefore(":").toInt() to it.substringAfter(":").toBoolean() }
}
