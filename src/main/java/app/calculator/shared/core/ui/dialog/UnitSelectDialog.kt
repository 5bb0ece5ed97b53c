/*
 * Shows a bottom-aligned, full-width dialog that lists the given strings. A tap on a row reports
 * that row's index through callback and then closes the dialog. The close icon, a tap outside or
 * the back key close it without reporting anything. The callback can be assigned any time before
 * the user taps a row.
 */
package app.calculator.shared.core.ui.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.tools.ClyAdapter

class UnitSelectDialog(val activity: Activity, val data: List<String>, val title: String? = "") :
    Dialog(activity, R.style.UpdateDialog), View.OnClickListener {

    /**
     * This must run only after setContentView, because every findViewById here looks up views in
     * dialog_cal_unit.
     */
    private fun initView() {
        findViewById<View>(R.id.iv_close).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_select_unit).text = title
        findViewById<RecyclerView>(R.id.rcv_cly).layoutManager = LinearLayoutManager(activity)
        val adapter = ClyAdapter()
        findViewById<RecyclerView>(R.id.rcv_cly).adapter = adapter
        adapter.setList(data)
        // Position indexes data, so a caller maps it back with data[position]. If callback is
        // null, the tap only dismisses the dialog.
        adapter.setOnItemClickListener { _, _, position ->
            callback?.onItemSelected(position)
            dismiss()
        }
    }

    var callback: ActionCallback? = null

    interface ActionCallback {
        fun onItemSelected(position: Int)
    }

    override fun onClick(v: View) {
        dismiss()
    }

    /**
     * Layout setup comes first, then cancel behaviour and window sizing, and initView runs last so
     * its views already exist.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_cal_unit)
        setCanceledOnTouchOutside(true)
        setCancelable(true)
        val dialogWindow = window
        val lp = dialogWindow!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        initView()
    }
}
