/*
 * Shows a permission prompt whose body text is chosen by a numeric type, with a settings button
 * and a cancel button, and loads an ad into its fl_a_c frame during view setup. The settings
 * button runs the stored callback and then dismisses, while cancel only dismisses.
 */
package DalsaDex.app.ActionCallback.ActionCallback.dialog

import android.app.Activity
import android.widget.FrameLayout
import android.widget.TextView

import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.dialog.BaseDialog

import app.calculator.feature.shared.common.AdContainerLoader

class PermissionDialog(var activity: Activity) : BaseDialog(activity) {
    private var listener: ActionCallback? =  null

    private val layoutId: Int = R.layout.dialog_permission_tip_show
    override fun getLayoutResId(): Int {
        return layoutId
    }


    /**
     * The return type is narrowed to Nothing?, so no enter animation can be returned.
     */
    override fun getEnterAnim(): Nothing? {
        return null
    }

    override fun getExitAnim(): Nothing? {
        return null
    }

    /**
     * Because this is a fun interface, a Kotlin lambda can be passed to setListener directly.
     */
    fun interface ActionCallback {
        fun onConfirm()
    }

    /**
     * Adds no members, so setOnConfirmListener simply stores it as the same callback.
     */
    interface OnConfirmListener : ActionCallback

    /**
     * Sets the listener bt_setting calls; it is not called on other dismissals.
     */
    fun setListener(listener: ActionCallback?) {
        this.listener = listener
    }

    fun setOnConfirmListener(listener: OnConfirmListener?) = setListener(listener)

    /**
     * Only 0 (storage), 1 (camera) and 2 (location) change the text, and any other value leaves
     * the layout's existing text in place.
     */
    fun setType(type: Int) = showPermissionText(type)

    override fun initViews() {

        findViewById<TextView>(R.id.bt_setting).setOnClickListener {
            listener?.onConfirm()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_cancle).setOnClickListener {
            dismiss()
        }
        AdContainerLoader.loadAdForStyle(activity,  findViewById<FrameLayout>(R.id.fl_a_c),  1)
    }

    fun showPermissionText(type :Int){
        when(type){
            0 ->{
                findViewById<TextView>(R.id.tv_permission_content)?.text =
                        "需要访问您的“存储权限”，用于读取和写入相册内容，请开启权限"
            }
            1 ->{
                findViewById<TextView>(R.id.tv_permission_content)?.text =
                        "需要访问您的“相机权限”，才能拍摄图片和视频，请开启权限，方便您继续使用功能"
            }
            2 ->{
                findViewById<TextView>(R.id.tv_permission_content)?.text =
                        "该功能需要获取定位权限才可正常使用"
            }
        }
    }

    override fun getDimAmount(): Float {
        return 0.8f
    }

}
