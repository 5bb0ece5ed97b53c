/*
 * Shows a cancel and confirm pair in the UpdateDialog style. A tap outside or on cancel just
 * closes it, while confirm calls the callback's delete first.
 */
package com.rh.calculator.dmijk.ui.notebook

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.rh.calculator.dmijk.R

/**
 * Confirmation dialog for deleting a note; the deletion itself is left to the registered callback.
 */
class DeleteNotebookDialog(activity: Activity) : Dialog(activity, R.style.UpdateDialog),
    View.OnClickListener {

    private var callback: ActionCallback? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_delete_notebook)
        setCanceledOnTouchOutside(true)
        findViewById<TextView>(R.id.tv_cancel).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sure).setOnClickListener(this)
    }

    /**
     * Every click dismisses the dialog. delete runs only for tv_sure, and only when setCallback
     * gave a non-null callback.
     */
    override fun onClick(view: View?) {
        if (view?.id == R.id.tv_sure) {
            callback?.delete()
        }
        dismiss()
    }

    fun setCallback(callback: ActionCallback?) {
        this.callback = callback
    }

    interface ActionCallback {
        fun delete()
    }
}
