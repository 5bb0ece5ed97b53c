package lib.common.core.base.channel

import android.content.Context
import app.main.core.core.ActionCallback

/**
 * The distribution channel this build was made for.
 */
fun getChannel(context: Context): String = ActionCallback.CHANNEL
