/*
 * Shows a plain Dialog with the UpdateDialog style that offers a go-scan button and a close icon,
 * and loads an ad into its fy_secondspeed frame once the layout is set. The dialog itself handles
 * both clicks and routes each to the optional ActionCallback before dismissing.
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

class SecondSpeedDialog(val activity: Activity) : Dialog(activity, R.style.UpdateDialog), View.OnClickListener {


    private var listener: ActionCallback? =  null

    /**
     * Any click on a view other than the two ids below is ignored. Closing tells the listener too.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_close -> {
                listener?.onClose()
                dismiss()
            }
            R.id.bt_goScan -> {
                listener?.onClick()
                dismiss()
            }
        }
    }

    interface ActionCallback {
        fun onClick()

        /**
         * Has an empty default body, so implementers only need to write onClick.
         */
        fun onClose() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_a_show)
        // Touching outside or pressing back cancels without going through onClick, so neither
        // callback fires on those paths.
        setCanceledOnTouchOutside(true)
        setCancelable(true)

        // Must follow setContentView, because initViews looks up views in the inflated layout.
        initViews()
    }

    private fun initViews() {
        findViewById<TextView>( R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.bt_goScan).setOnClickListener(this)
        AdContainerLoader.loadAdForStyle(activity,  findViewById<FrameLayout>(R.id.fy_secondspeed),  1)
    }

    fun setListener(listener: ActionCallback?) {
        this.listener = listener
    }

}
