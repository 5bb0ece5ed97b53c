/*
 * Opens in-app web pages by putting url and title (and, in one method, type) extras into an
 * explicit Intent. It then starts either H5Activity or RROtherH5ActivityWC with that Intent.
 */
package app.calculator.feature.shared.util.web

import android.content.Context
import android.content.Intent

import com.rh.calculator.dmijk.ui.web.H5Activity
import com.rh.calculator.dmijk.ui.web.RROtherH5ActivityWC

object AdPreloader {
    /**
     * These values match the literal extra names used by both methods below.
     */
    const val KEY_URL : String = "url"
    const val KEY_TITLE : String = "title"
    const val KEY_TYPE : String = "type"

    fun showAgreement(context: Context?, url: String?, title: String?, type: Int = 0) {
        var intent = Intent()
        intent = intent.putExtra("url", url)
        intent = intent.putExtra("title", title)
        intent = intent.putExtra("type", type)
        // A null context throws NullPointerException here, before any activity is started.
        val targetContext = context!!
        val startIntent = intent
        val activityClass = H5Activity::class.java
        startIntent.setClass(targetContext, activityClass)
        context.startActivity(startIntent)
    }

    /**
     * Same as showAgreement but opens RROtherH5ActivityWC and sends no type extra.
     */
    fun openUrl(context: Context?, url: String?, title: String?) {
        var intent: Intent = Intent()
        intent = intent.putExtra("url", url)
        intent = intent.putExtra("title", title)
        val targetContext = context!!
        val startIntent = intent
        val activityClass = RROtherH5ActivityWC::class.java
        startIntent.setClass(targetContext, activityClass)
        context.startActivity(startIntent)
    }

    /**
     * Declares three message callbacks (start, error, finish). No code here calls them.
     */
    interface ActionCallback {
        fun onStart(message: String?)

        fun onError(message: String?)

        fun onFinish(message: String?)
    }
}
