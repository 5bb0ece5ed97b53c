package app.library.base.base.utils

/**
 * Version comparison for the update check.
 */
object CacheUtils {
    /**
     * Whether the dotted version server is newer than current ("1.0.10" is newer than "1.0.9"); a missing
     * part counts as 0.
     */
    fun isNewer(current: String, server: String): Boolean {
        val a = current.split(".").map { it.trim().toIntOrNull() ?: 0 }
        val b = server.split(".").map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val diff = b.getOrElse(i) { 0 } - a.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }
}
