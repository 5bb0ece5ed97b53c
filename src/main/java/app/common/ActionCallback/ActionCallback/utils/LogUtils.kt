/*
 * Writes debug lines under the fixed tag "calculator" or under a tag the caller gives, and logs
 * errors with their stack trace through android.util.Log.
 */
package app.common.ActionCallback.ActionCallback.utils

import android.util.Log

/** Debug and error logging. */
object LogUtils {
    private const val TAG = "calculator"

    @JvmStatic
    fun d(message: String) {
        Log.d(TAG, message)
    }

    @JvmStatic
    fun logWithTag(tag: String, message: String) {
        Log.d(tag, message)
    }

    @JvmStatic
    fun logError(error: Throwable) {
        Log.e(TAG, error.message, error)
    }
}
