/*
 * Shows a loading dialog whose text is a string resource picked when it is shown. show2 stores the
 * resource ID and the cancel setting, then queues the dialog under a fixed tag. onViewCreated
 * reads that ID later, so it must be set before the view is built.
 */
package com.rh.calculator.dmijk.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.rh.calculator.dmijk.R

class ProgressDialogFragment : DialogFragment() {


    /**
     * Stays null until show2 sets it; in that case the dialog shows R.string.loading.
     */
    private var messageResId: Int? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_progress_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageTextView = requireView().findViewById<TextView>(R.id.tvMessage)
        messageTextView.text = getString(messageResId ?: R.string.loading)
    }

    /**
     * 显示进度对话框。
     *
     * @param fragmentManager FragmentManager 对象。
     * @param resId 字符串资源 ID。
     * @param isCancelable 是否可以通过点击返回键或外部区域取消对话框，默认为 false。
     */
    fun show2(fragmentManager: FragmentManager, @StringRes resId: Int, isCancelable: Boolean = false) {
        messageResId = resId
        setCancelable(isCancelable) // 设置进度对话框是否可以通过返回或点击区域取消
        try {
            // If show throws, for example after the host's state is saved, the error is only
            // printed and the dialog does not appear.
            show(fragmentManager, "progressDialogFragment")
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        fun newInstance(): ProgressDialogFragment {
            return ProgressDialogFragment()
        }
    }

}
