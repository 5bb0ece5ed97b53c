/*
 * Tools screen with a top bar, three image buttons and a native ad container. Each button opens a
 * calculator activity, but only through the callback passed to AdContainerLoader.runWithAd. A
 * boolean stored under "istool_native" links initData and onResume: initData arms it and the next
 * onResume consumes it to show the ad.
 */
package com.rh.calculator.dmijk.ui.tools

import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseFragment
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.calculator.feature.shared.common.AdContainerLoader
import kotlinx.android.synthetic.main.fragment_tools.*
import org.jetbrains.anko.support.v4.startActivity

class ToolsFragment:  JYBaseFragment()  {

    override fun onResume() {
        super.onResume()
        // The flag is set in initData, so the native ad is loaded only once per setup
        if (PlateMmkvUtils.getBoolean("istool_native")){
            // The flag is cleared before the load, so a failed load is not retried on later
            // resumes.
            PlateMmkvUtils.set("istool_native", false)
            AdContainerLoader.showNativeAd(requireActivity(), fl_tools_container)
        }

    }


    override fun setLayoutResId() = R.layout.fragment_tools

    override fun initData() {
        // Pads the top bar by the status bar height so its content sits below it.
        StatusBarUtils.addStatusBarPadding(
            requireActivity(), rl_tools_top
        )
        PlateMmkvUtils.set("istool_native", true)
        ClickHelper.setOnEventClick(iv_one, object : ClickHelper.ActionCallback {
            override fun onEventClick() {
                // startActivity runs only when runWithAd invokes this block.
                AdContainerLoader.runWithAd(requireActivity()){
                    startActivity<CalSCActivity>()
                }

            }
        })

        ClickHelper.setOnEventClick(iv_two, object : ClickHelper.ActionCallback {
            override fun onEventClick() {
                AdContainerLoader.runWithAd(requireActivity()){
                    startActivity<BMICalculatorActivity>()
                }
            }
        })

        ClickHelper.setOnEventClick(iv_three, object : ClickHelper.ActionCallback {
            override fun onEventClick() {
                AdContainerLoader.runWithAd(requireActivity()){
                    startActivity<CalHealthActivity>()
                }
            }
        })

    }

    /**
     * Left empty; all view wiring happens in initData.
     */
    override fun initView() {

    }
}
