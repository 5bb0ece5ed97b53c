/*
 * Shares one Handler that posts work onto the main thread's looper.
 */
package app.text.spans

import android.os.Handler
import android.os.Looper

internal object MainHandler {
    val mainHandler: Handler = Handler(Looper.getMainLooper())
}
