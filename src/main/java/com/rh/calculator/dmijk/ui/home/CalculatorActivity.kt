/*
 * Hosts a calculator screen that switches between a basic and a scientific calculator fragment in
 * one container, with two tab rows marking the active one. Setup loads key sounds, wires the tab
 * clicks, picks up any fragments restored under their tags, then opens the tab chosen by the saved
 * science-mode setting. Each switch is one transaction: hide both fragments, grey out both tabs,
 * then add or show the chosen fragment and highlight its tab.
 */
package com.rh.calculator.dmijk.ui.home

import android.os.Bundle
import androidx.fragment.app.FragmentTransaction
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import app.common.ActionCallback.ActionCallback.settings.AppSettings
import app.calculator.feature.shared.common.runWithActivity
import DalsaDex.calculator.core.core.util.SoundPlayer
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import kotlinx.android.synthetic.main.fragment_calculator.*

class CalculatorActivity : JYBaseActivity() {

    // Stays null until its tab is first opened; after that the same instance is only shown or
    // hidden, so its state survives tab switches.
    private var basicCalcFragment: JYBasicCalcFragment? = null//基础计算
    private var scienceCalcFragment: JYScienceCalcFragment? = null//科学计算

    private fun selectBasic() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        hideFragment(beginTransaction)
        updateDefault()
        // The first visit adds the fragment under TAG_BASIC, which lets the lookup in initViewZs
        // find it again after recreation.
        if (basicCalcFragment == null) {
            basicCalcFragment = JYBasicCalcFragment()
            beginTransaction.add(R.id.fl_calc_container, basicCalcFragment!!, TAG_BASIC)
        } else {
            beginTransaction.show(basicCalcFragment!!)
        }
        tv_basic.setTextColor(resources.getColor(R.color.color_333333))
        ll_basic.isSelected = true
        beginTransaction.commit()
    }

    private fun selectScience() {
        val beginTransaction = supportFragmentManager.beginTransaction()
        hideFragment(beginTransaction)
        updateDefault()
        if (scienceCalcFragment == null) {
            scienceCalcFragment = JYScienceCalcFragment()
            beginTransaction.add(R.id.fl_calc_container, scienceCalcFragment!!, TAG_SCIENCE)
        } else {
            beginTransaction.show(scienceCalcFragment!!)
        }
        tv_science.setTextColor(resources.getColor(R.color.color_333333))
        ll_science.isSelected = true
        beginTransaction.commit()
    }

    // A fragment that is still null was never added, so there is nothing to hide.
    private fun hideFragment(transaction: FragmentTransaction) {
        basicCalcFragment?.let { transaction.hide(it) }
        scienceCalcFragment?.let { transaction.hide(it) }
    }

    // Both tabs are reset before the caller highlights one, so exactly one tab looks selected.
    private fun updateDefault() {
        ll_basic.isSelected = false
        ll_science.isSelected = false
        tv_basic.setTextColor(resources.getColor(R.color.color_959595))
        tv_science.setTextColor(resources.getColor(R.color.color_959595))
    }

    fun setDefaultFragment() {
        // For example, with science mode off the basic tab opens; with it on, the scientific tab
        // opens.
        if (AppSettings.getInstance().isScienceMode()) {
            selectScience()
        } else {
            selectBasic()
        }
    }

    override fun setZsLayoutId(): Int {
        return R.layout.fragment_calculator
    }

    override fun initZsData() {
    }

    override fun onDestroy() {
        super.onDestroy()
        SoundPlayer.release()
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        // The key sounds are loaded when the calculator opens and released when it closes.
        SoundPlayer.loadSounds(this)
        PlateMmkvUtils.set("is_home_native", true)
        StatusBarUtils.addStatusBarPadding(this, ll_basic_top)
        ClickHelper.action(ll_basic, object : ClickHelper.ActionCallback {
            override fun onEventClick() {
                // A click on the tab that is already selected does nothing, so no extra
                // transaction is started.
                if (ll_basic.isSelected) return
                runWithActivity { selectBasic() }
            }
        })
        ClickHelper.action(ll_science, object : ClickHelper.ActionCallback {
            override fun onEventClick() {
                if (ll_science.isSelected) return
                runWithActivity { selectScience() }
            }
        })
        iv_back.setOnClickListener { finish() }
        // Fragments restored by the fragment manager after recreation are reused instead of added again.
        basicCalcFragment = supportFragmentManager.findFragmentByTag(TAG_BASIC) as? JYBasicCalcFragment
        scienceCalcFragment = supportFragmentManager.findFragmentByTag(TAG_SCIENCE) as? JYScienceCalcFragment
        // This runs after the tag lookups, so restored fragments are shown rather than added a
        // second time.
        setDefaultFragment()
    }

    private companion object {
        const val TAG_BASIC = "calc_basic"
        const val TAG_SCIENCE = "calc_science"
    }

}
