/*
 * Shows a tip dialog whose close icon dismisses it. When both PlateTools flags are on, it loads an
 * ad into its fl_container frame; otherwise it dismisses itself straight away. Every dismissal,
 * whatever triggers it, first notifies the optional OnDismissListener and then runs the base
 * dismissal.
 */
package DalsaDex.app.ActionCallback.ActionCallback.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.widget.FrameLayout
import android.widget.ImageView

import com.lorretec.plate.PlateTools
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.dialog.BaseDialog

import app.calculator.feature.shared.common.AdContainerLoader

/**
 * 温馨提示弹框
 */
class FirstTipDialog(mcontext: Activity) : BaseDialog(mcontext) {
    /**
     * Null until setDismissListener is called, and from then on every dismiss() call forwards to
     * it.
     */
    private var listener : OnDismissListener ? = null
    override fun getLayoutResId(): Int {
        return R.layout.dialog_first_tip
    }
    override fun initViews() {
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Both flags must be true. If either is false, the dialog closes itself during setup,
        // which also fires the listener.
        if (PlateTools.isTotalOnoff() && PlateTools.isInsideOnoff()){
            val activity = mContext as Activity
            val adContainer = findViewById<FrameLayout>(R.id.fl_container)
            AdContainerLoader.loadAd(activity, adContainer, 0)
        }else{
            dismiss()
        }
    }
    override fun  getDimAmount(): Float { return 0.8f }
    override fun getEnterAnim(): AnimatorSet? {
        return  null
    }
    override fun getExitAnim(): AnimatorSet? {
        return  null
    }

    override fun dismiss() {
        listener?.onDismiss()
        super.dismiss()
    }
    fun setDismissListener(listener: OnDismissListener) {
        this.listener = listener
    }
    interface OnDismissListener {
        fun onDismiss()
    }

}
