/*
 * Shows a static explanation screen for the special additional deductions. It loads its layout,
 * pads the top bar below the status bar with dark status icons, sets the title, and closes when
 * the back icon is tapped.
 */
package com.rh.calculator.dmijk.ui.convert.tax

import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import app.library.base.base.utils.StatusBarUtils

class JYItemExplainActivity : JYBaseActivity() {


    override fun setZsLayoutId(): Int {
        return R.layout.activity_item_explain
    }


    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        findViewById<TextView>(R.id.tv_title).text = "专项附加扣除说明"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

    }

    /**
     * There is no data step; nothing is loaded after the views are set up.
     */
    override fun initZsData() {
    }
}
