/*
 * Shows a confirm or cancel prompt from the dialog_a_style_show layout. The caller registers an
 * ActionCallback with setCallback. onCreate inflates the layout and calls setupViews, which routes
 * both buttons to onClick. Confirm calls the callback if one is set, then closes the dialog;
 * cancel only closes it.
 */
package DalsaDex.app.ActionCallback.ActionCallback.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rh.calculator.dmijk.R

class StyleShowDialog(activity: Activity) : Dialog(activity, R.style.UpdateDialog),
    android.view.View.OnClickListener {

    private val activity: Activity = activity

    private fun setupViews() {

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
    }


    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_sure -> {
                // The callback runs before dismiss, and is skipped when none is set.
                callback?.onClick()
                dismiss()
            }
            R.id.tv_cancel -> {
                dismiss()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_a_style_show)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setupViews()
    }


    /**
     * set callback
     */
    fun setCallback(callback: ActionCallback?) {
        // This replaces any earlier callback, and null clears it. The callback is read only at
        // click time.
        this.callback = callback
    }

    /**
     * A callback to notify to a dialog a action event has occurred
     */
    interface ActionCallback {
        /**
         * Called once for each click on the confirm button.
         */
        fun onClick()
    }
    private var callback: StyleShowDialog.ActionCallback? = null

}
