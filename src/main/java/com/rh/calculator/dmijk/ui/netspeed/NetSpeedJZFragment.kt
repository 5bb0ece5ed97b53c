/*
 * Runs a network speed test screen whose start button switches between starting and cancelling a
 * test. Starting goes through an ad and an interstitial, clears the displayed readings and calls
 * reStart. reStart starts SpeedViewModel and, on the first run, observes its liveState. States of
 * type 3, 5 and 6 push delay, live speed and the final average into the views and a SpeedInfo
 * record. A type 6 state posts a delayed toast and resets the button label.
 */
package com.rh.calculator.dmijk.ui.netspeed

import android.os.Handler
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.speed.bean.SpeedInfo
import com.rh.calculator.dmijk.speed.viewmodel.SpeedViewModel
import com.rh.calculator.dmijk.ui.base.JYBaseFragment
import com.rh.calculator.dmijk.util.getNetType
import com.rh.calculator.dmijk.util.isInternetAvailable
import com.rh.calculator.dmijk.view.NumberAnimTextView
import com.rh.calculator.dmijk.view.SpeedTestView
import app.calculator.feature.shared.common.AdContainerLoader
import app.core.common.common.speed.SizeFormatter
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.library.base.base.utils.ToastUtils

class NetSpeedJZFragment : JYBaseFragment() {

    private lateinit var viewModel: SpeedViewModel

    private var speedValue = 0f

    /**
     * Replaced on every reStart, so netDelay and maxSpeed describe only the current run.
     */
    private lateinit var speedInfo: SpeedInfo
    /**
     * The no-argument constructor binds to the looper of the thread that constructs the fragment.
     */
    private val handler = Handler()
    private var displayedSpeed = 0.toFloat()

    private fun reStart() {
        // The fragment-scoped ViewModel and its liveState observer are set up on the first run
        // only, so later starts reuse the single observer bound to this fragment's lifecycle.
        val firstRun = !::viewModel.isInitialized
        if (firstRun) viewModel = ViewModelProvider(this)[SpeedViewModel::class.java]
        viewModel.startTest()

        speedInfo = SpeedInfo()
        //通过value反馈的速度进行绘制
        if (firstRun) viewModel.liveState.observe(this, { state ->
            if (state == null) return@observe
            when (state.type) {
                // 网络延迟
                3 -> {
                    val delay = state.value
                    // A non-positive delay shows "0.00" and stores -1 in netDelay.
                    if (delay > 0) {
                        requireView().findViewById<NumberAnimTextView>(R.id.tv_nds).text = "$delay"
                        speedInfo.netDelay = delay
                    } else {
                        requireView().findViewById<NumberAnimTextView>(R.id.tv_nds).text = "0.00"
                        speedInfo.netDelay = -1
                    }
                }
                // 实时速度
                5 -> {
                    // The text views and displayedSpeed all come from the same formatDouble
                    // string, so the float always equals what is shown. If that string is "12.34",
                    // displayedSpeed is 12.34f.
                    val sizeEntry = SizeFormatter.formatSpeed(state.value.toLong())
                    requireView().findViewById<TextView>(R.id.tv_speed).text = SizeFormatter.formatDouble(sizeEntry.value)
                    val speedText = SizeFormatter.formatDouble(sizeEntry.value)
                    displayedSpeed = speedText.toFloat()
                    speedValue = displayedSpeed
                    requireView().findViewById<NumberAnimTextView>(R.id.tv_down_speed).text = SizeFormatter.formatDouble(sizeEntry.value) + ""
                    // The gauge gets the raw, unscaled value rather than the formatted one.
                    requireView().findViewById<SpeedTestView>(R.id.speed_test_view).setCreditValue(state.value.toFloat())
                    // Keeps a running maximum of the raw values for this run.
                    if (state.value > speedInfo.maxSpeed) speedInfo.maxSpeed = state.value
                }
                // 测速结束
                6 -> {
                    speedInfo.averageSpeed = state.value
                    // After 500 ms, removeCallbacksAndMessages(null) also drops any other pending
                    // runnable. If two type 6 states arrive within that window, the first runnable
                    // cancels the second, so only one toast appears.
                    handler.postDelayed({
                        handler.removeCallbacksAndMessages(null)
                        ToastUtils.show("测速完成")
                        resetStartButton()
                    }, 500)
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops a pending end-of-test runnable so it cannot call requireView after the fragment is
        // destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun initView() {
    }


    override fun initData() {
        StatusBarUtils.instance.addStatusBarPadding(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_main_top))
        requireView().findViewById<NumberAnimTextView>(R.id.tv_net_type).text = getNetType()

        ClickHelper.instance.bindClick(requireView().findViewById<TextView>(R.id.tv_start), object : ClickHelper.ActionCallback {
            override fun onClick() {
                // The ad callback runs before the connectivity check, so the no-network toast
                // appears only after the ad step.
                AdContainerLoader.showAdThen(requireActivity()) {
                    if (!isInternetAvailable()) {
                        ToastUtils.show("当前无网络，请连接网络")
                        return@showAdThen
                    }
                    // The button label acts as the state flag: "开始测速" means idle, and any other
                    // label takes the cancel branch.
                    if (requireView().findViewById<TextView>(R.id.tv_start).text.toString() == "开始测速") {
                        AdContainerLoader.showInterstitial(requireActivity()){
                            requireView().findViewById<TextView>(R.id.tv_speed).text = "0"
                            requireView().findViewById<NumberAnimTextView>(R.id.tv_down_speed).text = "0"
                            requireView().findViewById<NumberAnimTextView>(R.id.tv_up_speed).text = "0"
                            requireView().findViewById<NumberAnimTextView>(R.id.tv_nds).text = "0"
                            // The label changes before reStart runs, so a tap during the test
                            // reaches stopTest on an already-initialized viewModel.
                            requireView().findViewById<TextView>(R.id.tv_start).text = "取消测速"
                            reStart()
                        }
                    } else {
                        requireView().findViewById<TextView>(R.id.tv_start).text = "开始测速"
                        viewModel.stopTest()
                    }
                }
            }
        })
        // Sets the initial label so the first tap takes the start branch.
        resetStartButton()
    }

    private fun resetStartButton() {
        requireView().findViewById<TextView>(R.id.tv_start).text = "开始测速"
    }

    override fun setLayoutResId() = R.layout.jz_fragment_net_speed

}
