/*
 * Asks the user to confirm deleting history, and shows an ad in the dialog. The caller registers
 * an ActionCallback through setCallback. onCreate inflates the layout and calls setupViews, which
 * routes both buttons to onClick and loads the ad. Only the confirm button calls the callback;
 * both buttons close the dialog.
 */
package DalsaDex.app.ActionCallback.ActionCallback.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.rh.calculator.dmijk.R
import app.calculator.feature.shared.common.AdContainerLoader

class DeleteHistoryDialog(activity: Activity) : Dialog(activity, R.style.UpdateDialog),
    android.view.View.OnClickListener {

    private val activity: Activity = activity

    private fun setupViews() {

        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)



        AdContainerLoader.load(
            activity,
            findViewById<FrameLayout>(R.id.fl_delete_history_container),
            1
        )
    }


    /**
     * On confirm, the callback runs before dismiss. If no callback was set, the dialog only
     * closes.
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.tv_sure -> {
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
        setContentView(R.layout.dialog_delete_history)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        setupViews()
    }


    /**
     * set callback
     */
    fun setCallback(callback: ActionCallback?) {
        // A later call replaces the earlier callback, and null clears it. The callback is read
        // only when confirm is clicked.
        this.callback = callback
    }


    private var callback: ActionCallback? = null

    /**
     * A callback to notify to a dialog a action event has occurred
     */
    interface ActionCallback {
        /**
         * Called once for each click on the confirm button.
         */
        fun onClick()
    }
}
