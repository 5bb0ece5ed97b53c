/*
 * Shows a confirmation dialog for withdrawing consent to the privacy policy and user agreement.
 * init loads the ad container, wires the confirm and cancel buttons, and builds the message text.
 * Confirm calls the registered OnClickListen and then dismisses; cancel only dismisses.
 */
package com.rh.calculator.dmijk.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import android.widget.TextView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.util.SpanUtils
import app.calculator.feature.shared.common.AdContainerLoader

class JYDeleteUserDialog(context: Context) : BaseDialog(context) {

    /**
     * Stays null unless set; the safe call in the confirm handler then just skips the callback.
     */
    var onClickListen : OnClickListen? = null

    fun setSureListen(onClickListen : OnClickListen){
        this.onClickListen = onClickListen
    }

    override val contentViewId: Int
        get() = R.layout.dialog_delete_user

    override fun setExitAnim(): AnimatorSet? {
        return null
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun init() {
        // Throws ClassCastException if the dialog was created with a context that is not an
        // Activity, such as the application context.
        val activity = mContext as Activity
        val fyDeleteUser = findViewById<FrameLayout>(R.id.fy_delete_user)
        AdContainerLoader.loadAd(activity,fyDeleteUser,1)

        val tvSure = findViewById<TextView>(R.id.tv_sure)
        AdContainerLoader.setOnClick(tvSure){
            // The callback runs before dismiss, so it sees the dialog still showing.
            onClickListen?.onClick()
            dismiss()
        }

        val tvCancel = findViewById<TextView>(R.id.tv_cancel)
        AdContainerLoader.setOnClick(tvCancel){
            dismiss()
        }

        val tvContent = findViewById<TextView>(R.id.tv_content)
        // The app name comes from R.string.app_name and appears three times in the message, so
        // renaming the app updates the text.
        SpanUtils.bind(tvContent)
            .append("撤销同意隐私政策及用户协议后，将清空当前所有信息并退出应用。如果您撤回对")
            .append(context.getString(R.string.app_name))
            .append("隐私政策的同意，我们将会停止收集您的个人信息，并按照法律规定删除应用所收集的个人信息，但其他法律法规对于个人信息保存期限有明确规定的除外。因为")
            .append(context.getString(R.string.app_name))
            .append("服务的提供依赖于必要的个人信息收集，如您撤销同意，则视为您不同意我们继续向您提供")
            .append(context.getString(R.string.app_name))
            .append("的服务。确定撤销?")
            .create()
    }

    interface OnClickListen{
        fun onClick()
    }
}
