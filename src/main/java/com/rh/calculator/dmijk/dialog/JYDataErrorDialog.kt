/*
 * Plain Dialog with the UpdateDialog style rather than a BaseDialog subclass; its layout is set in
 * onCreate.
 */
package com.rh.calculator.dmijk.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.TextView
import com.rh.calculator.dmijk.R

/**
 * Notice that the entered data cannot make sense (CalHealthActivity); its one button closes it.
 */
class JYDataErrorDialog(activity: Activity) : Dialog(activity, R.style.UpdateDialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_data_error)
        // tv_sure is the only close action wired here.
        findViewById<TextView>(R.id.tv_sure).setOnClickListener { dismiss() }
    }
}
