/*
 * Shows a tip dialog with a title, a message, cancel and confirm buttons and an ad container.
 * initView applies the constructor values, hiding the title when it is empty and the cancel button
 * when showCancel is false. Each button calls its stored listener, if any, and then dismisses the
 * dialog, so a dismiss listener runs after the click callback. The setters only replace text or
 * store a listener.
 */
package DalsaDex.app.ActionCallback.ActionCallback.ui.ui

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.dialog.BaseDialog
import app.calculator.feature.shared.common.AdContainerLoader

class CommonTipDialog(
    context: Context,
    private val title: String,
    private val content: String,
    private var showCancel: Boolean = true,
    private val confirmText: String? = null
) : BaseDialog(context) {

    // The context passed in by the caller, used as the host activity for the container
    private val hostContext: Context? = context

    override fun layoutId(): Int = R.layout.dialog_common_tip_transe

    override fun widthRatio(): Float = 0.8f

    override fun customView(): Nothing? = null

    override fun footerView(): Nothing? = null

    fun setTitleText(title: String) {
        findViewById<TextView>(R.id.tv_title).text = title
    }

    fun setContentText(tip: String) {
        findViewById<TextView>(R.id.tv_content).text = tip
    }

    /**
     * Alias of setContentText, so message and content write the same view.
     */
    fun setMessage(tip: String) = setContentText(tip)

    override fun setTitle(title: CharSequence?) = setTitleText(title.toString())

    fun interface ExpressVideoAdAdapter {
        fun onDismissed()
    }

    /**
     * Called on every dismissal, by either button or by Back.
     */
    fun setDismissListener(listener: ExpressVideoAdAdapter) {
        setOnDismissListener { listener.onDismissed() }
    }

    fun setOnCancelClickListener(onClickListen: ActionCallback) {
        cancelListener = onClickListen
    }

    fun setOnConfirmClickListener(onClickListen: ApiService) {
        confirmListener = onClickListen
    }

    override fun initView() {
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            cancelListener?.onClick()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            confirmListener?.onClick()
            dismiss()
        }
        if (title.isEmpty()) {
            findViewById<TextView>(R.id.tv_title).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.tv_title).text = title
        }
        findViewById<TextView>(R.id.tv_content).text = content

        if (!showCancel) {
            findViewById<TextView>(R.id.tv_cancel).visibility = View.GONE
        }
        // A null confirmText keeps the confirm label from the layout.
        confirmText?.let { findViewById<TextView>(R.id.tv_confirm).text = it }
        
        // The caller's context must be an Activity; any other context makes this cast throw when
        // the view is initialised.
        AdContainerLoader.load(hostContext as Activity, findViewById<FrameLayout>(R.id.fl_a_container), 1)
    }

    /**
     * Read only when a button is clicked, so a listener set before or after initView takes effect.
     */
    var cancelListener: ActionCallback? = null
    var confirmListener: ApiService? = null

    interface ActionCallback { fun onClick() }
    interface ApiService { fun onClick() }
}
