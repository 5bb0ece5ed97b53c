/*
 * Shows a one-button dialog from the dialog_angle layout, closed by its tv_sure button, by
 * touching outside or by back, and loads an ad into its fy_angle frame.
 */
package DalsaDex.app.ActionCallback.ActionCallback.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

import com.rh.calculator.dmijk.R

import app.calculator.feature.shared.common.AdContainerLoader

class UpdateDialog2(val activity: Activity) : Dialog(activity, R.style.UpdateDialog) {



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_angle)
        setCanceledOnTouchOutside(true)
        setCancelable(true)


        findViewById<TextView>(R.id.tv_sure).setOnClickListener {
            dismiss()
        }
        // Runs after setContentView so that the fy_angle frame exists.
        AdContainerLoader.loadAdForStyle(activity,  findViewById<FrameLayout>(R.id.fy_angle),  1)
    }

}
