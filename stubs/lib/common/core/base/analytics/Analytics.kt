// Stand-in for the analytics set-up the app runs after Umeng's init (initSDK): analytics services are not
// rebuilt, so there is nothing to set up.
package lib.common.core.base.analytics

import android.content.Context

fun initAnalytics(context: Context) {
}
