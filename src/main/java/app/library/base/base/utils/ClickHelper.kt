package app.library.base.base.utils

import android.view.View
import com.jakewharton.rxbinding.view.RxView
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * 防止按钮快速多次点击
 */
object ClickHelper {
    @JvmField
    var callback: ActionCallback? = null

    // The screens call the helper itself `instance`.
    val instance get() = this

    fun bindClick(view: View, onEvent: ActionCallback) {
        // Clicks arriving within two seconds of a handled click are dropped, so onEvent runs at
        // most once per window. Clicks arrive on the main thread, so the window is timed there, by
        // the immediate scheduler's clock.
        RxView.clicks(view).throttleFirst(2, TimeUnit.SECONDS, Schedulers.immediate())
            .subscribe { onEvent.onAction() }
    }

    fun bindClick(view: View, onEvent: () -> Unit) = bindClick(view, object : ActionCallback {
        override fun onAction() = onEvent()
    })

    // The other names the screens bind a throttled click by.
    fun action(view: View, onEvent: ActionCallback) = bindClick(view, onEvent)
    fun bindAction(view: View, onEvent: ActionCallback) = bindClick(view, onEvent)
    fun clickZs(view: View, onEvent: ActionCallback) = bindClick(view, onEvent)
    fun click(view: View, onEvent: ActionCallback) = bindClick(view, onEvent)
    fun setDefaultClick(view: View, onEvent: ActionCallback) = bindClick(view, onEvent)
    fun setClickListener(view: View, onEvent: ActionCallback) = bindClick(view, onEvent)
    fun setOnClickAction(view: View, onEvent: ActionCallback) = bindClick(view, onEvent)
    fun setOnEventClick(view: View, onEvent: ActionCallback) = bindClick(view, onEvent)
    fun setOnClick(view: View, onEvent: ActionCallback) = bindClick(view, onEvent)
    fun setOnClick(view: View, onEvent: () -> Unit) = bindClick(view, onEvent)

    /** The screens override one of these methods; each one by default runs the next. */
    interface ActionCallback {
        fun onAction() = onEventClick()
        fun onEventClick() = onClick()
        fun onClick() = splashAd()
        fun splashAd() {}
    }

    interface OnEventClickListener : ActionCallback
    interface OnClickCallback : ActionCallback
    interface ClickListener : ActionCallback
}
