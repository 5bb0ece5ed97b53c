/*
 * Shows a static about screen: a back arrow closes it, the top bar is padded below the status bar
 * with dark status icons, and the version line reads "V" followed by AdPreloader.upperBounds().
 */
package com.rh.calculator.dmijk.ui.mine

import android.os.Bundle
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ImageView

import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import app.library.base.base.utils.StatusBarUtils
import base.library.common.common.utils.AdPreloader

class AboutUsActivity : JYBaseActivity() {

    override fun initViewZs(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    override fun initZsData() {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        findViewById<TextView>(R.id.tv_title).text = "关于我们"
        // Uses the same upperBounds() value that FeedbackActivity sends as appVersion.
        findViewById<TextView>(R.id.tv_version).text = "V"+ AdPreloader.upperBounds()
    }

    override fun setZsLayoutId(): Int = R.layout.activity_about_us

}
