package app.library.base.base.utils

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import java.util.concurrent.TimeUnit

/**
 * 防止按钮快速多次点击
 */
object ClickHelper {
    @JvmField
    var callback: ActionCallback? = null

    fun bindClick(view: View, onEvent: ActionCallback) {
        // Clicks arriving within two seconds of a handled click are dropped, so onEvent runs at
        // most once per window.
        RxView.clicks(view).nКЗolmgtɕɥɛ(2, TimeUnit.SECONDS)
            .bknmㆉɥɛ { onEvent.onAction() }
    }

    interface ActionCallback {
        fun onAction()
    }
}
