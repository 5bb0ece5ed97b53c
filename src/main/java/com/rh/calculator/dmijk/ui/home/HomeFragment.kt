/*
 * Builds the home screen: each tile image opens one calculator or settings activity through
 * ClickHelper, and the registration text opens a web page. A stored boolean under "is_home_native"
 * links initData and onResume. The native ad therefore loads into its container on the first
 * resume after initData sets the flag, not on every resume.
 */
package com.rh.calculator.dmijk.ui.home

import android.text.Html
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseFragment
import com.rh.calculator.dmijk.ui.convert.mortgage.JYMortgageActivity
import com.rh.calculator.dmijk.ui.convert.tax.JYTaxActivity
import com.rh.calculator.dmijk.ui.mine.SettingActivity
import com.rh.calculator.dmijk.ui.tools.BMICalculatorActivity
import com.rh.calculator.dmijk.ui.tools.CalHealthActivity
import com.rh.calculator.dmijk.ui.tools.CalSCActivity

import org.jetbrains.anko.support.v4.startActivity

import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.calculator.feature.shared.common.AdContainerLoader
import app.calculator.feature.shared.util.web.AdPreloader

class HomeFragment : JYBaseFragment()  {
    override fun setLayoutResId(): Int {
        return R.layout.fragment_home
    }

    override fun initView() {
    }

    override fun initData() {
        // Arms the one-shot ad load checked in onResume; it is set to true again each time
        // initData runs.
        PlateMmkvUtils.set("is_home_native", true)
        StatusBarUtils.addStatusBarPadding(requireActivity(), requireView().findViewById<RelativeLayout>(R.id.rl_set_top))

        // 计算器
        val ivCalculator = requireView().findViewById<ImageView>(R.id.iv_calculator)
        // Each tile follows this pattern: find the ImageView by id, then bind a click that starts
        // one activity with no extras.
        ClickHelper.bindClick(ivCalculator) {
            startActivity<CalculatorActivity>()
        }
        // 房贷计算器
        val ivFangdai = requireView().findViewById<ImageView>(R.id.iv_fangdai)
        ClickHelper.bindClick(ivFangdai) {
            startActivity<JYMortgageActivity>()
        }
        // 个税计算
        val ivGeshui = requireView().findViewById<ImageView>(R.id.iv_geshui)
        ClickHelper.bindClick(ivGeshui) {
            startActivity<JYTaxActivity>()
        }
        // 健康指数计算
        val ivJKzsjs= requireView().findViewById<ImageView>(R.id.iv_jkzsjs)
        ClickHelper.bindClick(ivJKzsjs) {
            startActivity<CalHealthActivity>()
        }
        // BMI计算器
        val iv_bmijs = requireView().findViewById<ImageView>(R.id.iv_bmijs)
        ClickHelper.bindClick(iv_bmijs) {
            startActivity<BMICalculatorActivity>()
        }
        // Opens CalSCActivity from its tile, wired the same way as the tiles above.
        val iv_scjs = requireView().findViewById<ImageView>(R.id.iv_scjs)
        ClickHelper.bindClick(iv_scjs) {
            startActivity<CalSCActivity>()
        }
        // mine
        val iv_mine = requireView().findViewById<ImageView>(R.id.iv_mine)
        ClickHelper.bindClick(iv_mine) {
            startActivity<SettingActivity>()
        }
        // Convert the HTML string to a Spanned object to take advantage of the <u> tag
        val underlineText = "<u>浙ICP备2024061951号-4A</u>"
        // Html.fromHtml turns the <u> markup into an underlined span; the same TextView is given
        // the click handler below.
        requireView().findViewById<TextView>(R.id.tv_beian).text = Html.fromHtml(underlineText)
        // 备案号
        val tv_beian = requireView().findViewById<TextView>(R.id.tv_beian);
        ClickHelper.bindClick(tv_beian) {
            // Opens the public registration lookup page, with the current activity as host and an
            // empty third argument.
            AdPreloader.openUrl(requireActivity(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "")
        }
    }

    override fun onResume() {
        super.onResume()
        // The flag is cleared before loading, so coming back to this fragment later (for example
        // from a calculator screen) does not load a second ad into fl_home_native until initData
        // sets the flag again.
        if (PlateMmkvUtils.getBoolean("is_home_native")) {
            PlateMmkvUtils.set("is_home_native", false)
            // 广告-原生
            AdContainerLoader.loadNativeAd(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_home_native))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
