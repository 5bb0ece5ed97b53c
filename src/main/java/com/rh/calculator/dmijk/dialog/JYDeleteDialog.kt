/*
 * Shows a two-stage account-cancellation dialog whose text depends on step. A step of 1 shows the
 * final, irreversible confirmation, and any other value shows the first warning. Confirm calls the
 * listener's onConfirm and then closes the dialog, while cancel only closes it. Both buttons are
 * wired through AdContainerLoader.bindClick.
 */
package com.rh.calculator.dmijk.dialog

import android.animation.AnimatorSet
import android.app.Activity
import android.content.Context
import android.text.Html
import com.rh.calculator.dmijk.R
import app.calculator.feature.shared.common.AdContainerLoader
import kotlinx.android.synthetic.main.dialog_delete.*

class JYDeleteDialog(context: Context, private var step: Int) : BaseDialog(context) {


    protected override val contentViewId: Int
        get() = R.layout.dialog_delete

    override fun init() {

        // mContext is cast to Activity, so this dialog must be built with an Activity context or
        // the cast throws.
        AdContainerLoader.loadAd(mContext as Activity, findViewById(R.id.fy_delete), 1)

        // Step 1 asks for the final confirmation; otherwise the first notice is shown
        if (step == 1) {
            tv_sure.text = "确定"
            tv_title.text = "确认注销"
            // Html.fromHtml turns the font tag into a span, so only the warning clause is drawn in
            // red.
            tv_content.text = Html.fromHtml("我们将<font color=\"#FF3E3E\">彻底删除你的相关信息</font>，一旦删除将不可恢复，请确认是否注销")
        } else {
            tv_sure.text = "注销"
            tv_title.text = "注销提示"
            tv_content.text = Html.fromHtml("注销账号是<font color=\"#FF3E3E\">不可恢复的操作，</font>操作之前请确认与账号相关的服务均可进行妥善处理")
        }

        // The listener is called before dismiss; if no listener is set, confirm just closes the
        // dialog.
        AdContainerLoader.bindClick(tv_sure) {
            if (onClickListen != null) {
                onClickListen!!.onConfirm()
            }

            dismiss()
        }

        AdContainerLoader.bindClick(tv_cancel) {
            dismiss()
        }

    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): AnimatorSet? {
        return null
    }

    override fun setExitAnim(): AnimatorSet? {
        return null
    }


    // Set this before the user taps confirm; a listener set afterwards is never called for that
    // tap.
    var onClickListen: OnClickListen? = null

    fun setSurekListen(onClickListen: OnClickListen) {
        this.onClickListen = onClickListen
    }

    interface OnClickListen {
        fun onConfirm()

    }


}
