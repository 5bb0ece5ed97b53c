// Stand-in for Anko's AnkoInternals (org.jetbrains.anko:anko-commons, not served): starts an activity
// with extras. Only the members the app calls.
package org.jetbrains.anko.internals

import android.app.Activity
import android.content.Context
import android.content.Intent
import java.io.Serializable

object AnkoInternals {

    @JvmStatic
    fun internalStartActivity(context: Context, activity: Class<out Activity>, params: Array<out Pair<String, Any?>>) {
        val intent = Intent(context, activity)
        // every value a caller may pass (text, numbers, flags) is Serializable
        params.forEach { (key, value) -> intent.putExtra(key, value as Serializable?) }
        // Unlike Anko, a non-activity context here gets a new task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
