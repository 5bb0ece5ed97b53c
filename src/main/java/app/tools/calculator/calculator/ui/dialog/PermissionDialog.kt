/*
 * Shows a full-screen dimmed dialog that explains one permission, chosen by permissionCode: "0"
 * for device and "1" for storage. show does nothing for any other code. Each code has its own
 * dismissed flag, which dismiss sets and show checks, so one instance appears at most once per
 * code. The back key closes the owner activity, not the dialog.
 */
package app.tools.calculator.calculator.ui.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.rh.calculator.dmijk.R

/**
 * 权限弹窗
 */
class PermissionDialog(context: Context, @JvmField var permissionCode: String?) :
    Dialog(context) {
    /**
     * Set only by dismiss while the code is "0", and never cleared here.
     */
    @JvmField
    var deviceDismissed = false
    @JvmField
    var storageDismissed = false

    /**
     * Must run after super.show, which creates the content view on the first show; before that,
     * these view lookups would fail.
     */
    private fun fillText() {
        if (permissionCode == "0") {
            (findViewById<View>(R.id.tv_permission_name) as TextView).setText("设备权限")
            (findViewById<View>(R.id.tv_permission_content) as TextView).setText("用于识别设备，进行设备安全保障等功能")
        } else if (permissionCode == "1") {
            (findViewById<View>(R.id.tv_permission_name) as TextView).setText("存储权限")
            (findViewById<View>(R.id.tv_permission_content) as TextView).setText("用于缓存图片，存储相关必要信息")
        }
    }

    public override fun dismiss() {
        Log.e("Permissdialog", "dismiss:" + System.currentTimeMillis() + " code = " + permissionCode)
        if (permissionCode == "0") {
            deviceDismissed = true
        } else if (permissionCode == "1") {
            storageDismissed = true
        }
        super.dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(R.layout.splash_dialog_zs_permission)
        // Half-transparent black backdrop; together with the full-size layout below, it dims the
        // whole screen.
        getWindow()!!.setBackgroundDrawable(ColorDrawable(Color.parseColor("#80000000")))
        getWindow()!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        when (keyCode) {
            KeyEvent.KEYCODE_BACK -> getOwnerActivity()?.finish()
        }
        // Every key is consumed, so no key reaches default dialog handling.
        return true
    }

    override fun show() {
        Log.e("Permissdialog", "show:" + System.currentTimeMillis() + " code = " + permissionCode)
        if (permissionCode == "0") {
            if (!deviceDismissed) {
                super.show()
                fillText()
            }
        } else if (permissionCode == "1") {
            if (!storageDismissed) {
                super.show()
                fillText()
            }
        }
    }
}
