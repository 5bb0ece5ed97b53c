/*
 * A dialog shows progress using the dialog_progress layout at a width scale of 0.8. The type given
 * at construction is read once in viewCreated to choose which of the spinner, bar, counter, close
 * button, title and tip are visible. updateProgress can then be called repeatedly to move the bar
 * and its counter text.
 */
package com.rh.calculator.dmijk.ui.translate

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.Nullable
import com.rh.calculator.dmijk.R

class SimpleProgressDialog(var tcontext: Context, var type: Int = 0) :
    Common1Dialog() {

    /**
     * Sets the bar's progress and max and writes the counter as current/total; for example,
     * updateProgress(3, 10) shows "3/10".
     */
    fun updateProgress(currentProgress: Int, totalProgress: Int) {
        // The check skips the update when the dialog has no view yet or no longer has one, since
        // requireView would throw then.
        if (view?.findViewById<ProgressBar>(R.id.scan_progressbar) != null) {
            requireView().findViewById<ProgressBar>(R.id.scan_progressbar).progress = currentProgress
            requireView().findViewById<ProgressBar>(R.id.scan_progressbar).max = totalProgress
            requireView().findViewById<TextView>(R.id.tv_current_progress).text =
                "$currentProgress/$totalProgress"
        }
    }

    override fun viewCreated(view: View?, @Nullable savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The close button dismisses the dialog; types 1, 2 and 3 hide it.
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        // Types other than 1, 2 and 3, including the default 0, keep the visibility set in the
        // layout.
        when (type) {
            1 -> {
                requireView().findViewById<ProgressBar>(R.id.progressBar_cirle).visibility =
                    View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.scan_progressbar).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_current_progress).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.iv_close).visibility =
                    View.GONE
            }

            2,3 -> {
                //隐藏标题和关闭按钮 显示提示文字 背景设为透明
                requireView().findViewById<ProgressBar>(R.id.progressBar_cirle).visibility =
                    View.VISIBLE
                requireView().findViewById<ProgressBar>(R.id.scan_progressbar).visibility =
                    View.VISIBLE
                requireView().findViewById<TextView>(R.id.tv_current_progress).visibility =
                    View.GONE
                requireView().findViewById<ImageView>(R.id.iv_close).visibility =
                    View.GONE
                requireView().findViewById<TextView>(R.id.tv_title).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.tv_tip).visibility = View.VISIBLE
                // Only type 3 replaces the tip text; type 2 keeps the text from the layout.
                if (type == 3){
                    requireView().findViewById<TextView>(R.id.tv_tip).text = "图片格式转化中.."
                }
                requireView().findViewById<LinearLayout>(R.id.ly_content)
                    .setBackgroundColor(tcontext.resources.getColor(R.color.transparent))
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_progress
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setWidthScale(): Float {
        return 0.8f
    }
}
