/*
 * Reads height, weight, age and waist from text fields, plus a sex and an activity level picked
 * from list dialogs, and shows a fat percentage, a resting energy value and a daily energy value
 * scaled by activity. The two picks are kept in mSexPosition and mDJPosition. The dialog callbacks
 * set them, and onResetClick puts them back to -1. The calculate button runs each input check in
 * turn, stops at the first failure with a toast or an error dialog, and only then reaches
 * toShowData through withAdAfterCheck. toShowData reads the fields again and relies on those
 * checks having passed.
 */
package com.rh.calculator.dmijk.ui.tools

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.constraintlayout.widget.ConstraintLayout

import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.dialog.JYDataErrorDialog
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import java.math.BigDecimal

import app.library.base.base.utils.NumberChecker
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.calculator.feature.shared.common.loadAd
import app.calculator.feature.shared.common.withAd
import app.calculator.feature.shared.common.withAdAfterCheck
import app.calculator.shared.core.ui.dialog.UnitSelectDialog as ListSelectDialog

class CalHealthActivity : JYBaseActivity() {
    /**
     * Index picked in the sex dialog: 0 for the first entry and 1 for the second. -1 means nothing
     * is picked, and the calculate handler refuses to go on.
     */
    private var mSexPosition = -1
    /**
     * Index 0 to 4 into the activity list, which chooses the multiplier in toShowData. -1 means
     * unset.
     */
    private var mDJPosition = -1
    override fun setZsLayoutId() = R.layout.ac_cal_health

    fun onBackClick(view: View) {
        finish()
    }

    //显示结果数据
    private fun toShowData() {
        // Made visible here; onResetClick hides it again.
        findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.VISIBLE
        // An unset sex gives an empty percentage and 0.0. The click handler never lets that case
        // through, because it checks mSexPosition before calling this.
        val result = when (mSexPosition) {
            0 -> {
                // Percentage = (waist × 0.74 − (weight × 0.082 + 44.74)) ÷ weight × 100. The
                // division keeps two decimals with half-up rounding before the ×100, so the text
                // always ends in ".00". For example, waist 85 and weight 70 give 62.9 − 50.48 =
                // 12.42, ÷70 = 0.177…, rounded to 0.18, shown as "18.00". Weight is checked to be
                // above zero beforehand, so the divisor is never zero.
                val ber =
                    BigDecimal((findViewById<EditText>(R.id.et_yw).text.toString().toDouble() * 0.74) - (findViewById<EditText>(
                        R.id.et_weight
                    ).text.toString()
                        .toDouble() * 0.082 + 44.74)).divide(BigDecimal(findViewById<EditText>(R.id.et_weight).text.toString()), 2, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(100)).toString()
                // Resting value = 10 × weight + 6.25 × height − 5 × age + 5. For weight 70, height
                // 175 and age 30 that is 700 + 1093.75 − 150 + 5 = 1648.75.
                val bmr =
                    (10 * findViewById<EditText>(R.id.et_weight).text.toString()
                        .toDouble()) + (6.25 * findViewById<EditText>(
                        R.id.et_height
                    ).text.toString()
                        .toDouble()) - 5 * findViewById<EditText>(R.id.et_old).text.toString()
                        .toDouble() + 5
                Pair(ber, bmr)
            }
            1 -> {
                // Same as the first branch, but with the constant 34.89 in place of 44.74.
                val ber =
                    BigDecimal((findViewById<EditText>(R.id.et_yw).text.toString().toDouble() * 0.74) - (findViewById<EditText>(
                        R.id.et_weight
                    ).text.toString()
                        .toDouble() * 0.082 + 34.89)).divide(BigDecimal(findViewById<EditText>(R.id.et_weight).text.toString()), 2, BigDecimal.ROUND_HALF_UP).multiply(BigDecimal(100)).toString()
                // Same as the first branch except the last term is −161 instead of +5, so for
                // equal inputs the result is 166 lower.
                val bmr =
                    (10 * findViewById<EditText>(R.id.et_weight).text.toString()
                        .toDouble()) + (6.25 * findViewById<EditText>(
                        R.id.et_height
                    ).text.toString()
                        .toDouble()) - 5 * findViewById<EditText>(R.id.et_old).text.toString()
                        .toDouble() - 161
                Pair(ber, bmr)
            }
            else -> Pair("", 0.0)
        }
        // The daily value is the resting value times a factor picked by the activity index, from
        // 1.2 up to 1.9. With 1648.75 at index 1 it is 1.375 × 1648.75 = 2267.03125. Any other
        // index gives 0.0.
        val hl = when (mDJPosition) {
            0 -> {
                1.2 * ((result.second as Number).toDouble())
            }
            1 -> {
                1.375 * ((result.second as Number).toDouble())
            }
            2 -> {
                1.55 * ((result.second as Number).toDouble())
            }
            3 -> {
                1.725 * ((result.second as Number).toDouble())
            }
            4 -> {
                1.9 * ((result.second as Number).toDouble())
            }
            else -> {
                0.0
            }
        }
        // The percentage is the BigDecimal string from above with "%" appended.
        findViewById<TextView>(R.id.tv_ber_value).setText("${result.first}%")
        // Both energy values are rounded to two places by String.format with the default locale.
        // So 2267.03125 shows as 2267.03, followed by the unit suffix.
        findViewById<TextView>(R.id.tv_bmr_value).setText("${String.format("%.2f",(result.second as Number).toDouble())}大卡")
        findViewById<TextView>(R.id.tv_kll_value).setText("${String.format("%.2f",hl)}大卡")
    }

    /**
     * Hides the soft keyboard using the token of whatever view peekDecorView returns. The
     * calculate handler calls it only after every field and choice check has passed.
     */
    private fun toHideSoft() {
        //先隐藏键盘
        val view = window.peekDecorView()
        val inputMethodManager =
            (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
        inputMethodManager.hideSoftInputFromWindow(
            view.windowToken,
            0
        )
    }

    /**
     * Back and reset use plain click listeners. The two pickers and the calculate button are bound
     * through ClickHelper.bindAction.
     */
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        // Stores true under "is_home_native" through PlateMmkvUtils each time this setup runs.
        PlateMmkvUtils.set("is_home_native", true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackClick(it)
        }
        ClickHelper.bindAction(findViewById<RelativeLayout>(R.id.rl_select_dj), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                withAd {
                    // mDJPosition indexes this list by order, so the list must keep step with the
                    // five multipliers in toShowData.
                    val djs = arrayListOf<String>(
                        "无运动习惯者/久坐族",
                        "轻度运动者/每周1至3天运动",
                        "中度运动者/每周3至5天运动",
                        "激烈运动者/每周6至7天运动",
                        "超激烈运动者/体力活工作/每天训练2次"
                    )
                    ListSelectDialog(this@CalHealthActivity, djs, "运动量等级").apply {
                        callback = object : ListSelectDialog.ActionCallback {
                            // The label and the index are updated together, so the shown text
                            // always matches the stored choice.
                            override fun onItemSelected(position: Int) {
                                this@CalHealthActivity.findViewById<TextView>(R.id.tv_select_dj).text = djs.get(position)
                                mDJPosition = position
                            }
                        }
                        show()
                    }
                }
            }
        })
        ClickHelper.bindAction(findViewById<RelativeLayout>(R.id.rl_select_sex), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                withAd {
                    val sexs = arrayListOf<String>(
                        "男", "女"
                    )
                    // Entry order gives 0 and 1, which select the branches in toShowData and in
                    // the negative-value check of the calculate handler.
                    ListSelectDialog(this@CalHealthActivity, sexs, "性别").apply {
                        callback = object : ListSelectDialog.ActionCallback {
                            override fun onItemSelected(position: Int) {
                                this@CalHealthActivity.findViewById<TextView>(R.id.tv_select_sex).text = sexs.get(position)
                                mSexPosition = position
                            }
                        }
                        show()
                    }
                }
            }
        })
        ClickHelper.bindAction(findViewById<Button>(R.id.bt_js), object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                if (findViewById<EditText>(R.id.et_height).text.toString().isEmpty() || findViewById<EditText>(
                        R.id.et_weight
                    ).text.toString().isEmpty() || findViewById<EditText>(R.id.et_old).text.toString()
                        .isEmpty() || findViewById<EditText>(R.id.et_yw).text.toString().isEmpty()
                ) {
                    Toast.makeText(this@CalHealthActivity, "条件不足！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (!NumberChecker.isNumeric(findViewById<EditText>(R.id.et_height).text.toString())
                    || !NumberChecker.isNumeric(findViewById<EditText>(R.id.et_weight).text.toString())
                    || !NumberChecker.isNumeric(findViewById<EditText>(R.id.et_old).text.toString())
                    || !NumberChecker.isNumeric(findViewById<EditText>(R.id.et_yw).text.toString())
                ) {
                    Toast.makeText(this@CalHealthActivity, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Accepted ranges: height 50 to 300 inclusive, weight above 0 up to 300, age 0 to
                // 150, and waist above 0 up to 300.
                if (findViewById<EditText>(R.id.et_height).text.toString()
                        .toDouble() < 50 || findViewById<EditText>(R.id.et_height).text.toString()
                        .toDouble() > 300
                ) {
                    Toast.makeText(this@CalHealthActivity, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (findViewById<EditText>(R.id.et_weight).text.toString()
                        .toDouble() <= 0 || findViewById<EditText>(R.id.et_weight).text.toString()
                        .toDouble() > 300
                ) {
                    Toast.makeText(this@CalHealthActivity, "请输入正常的体重！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (findViewById<EditText>(R.id.et_old).text.toString()
                        .toDouble() < 0 || findViewById<EditText>(R.id.et_old).text.toString()
                        .toDouble() > 150
                ) {
                    Toast.makeText(this@CalHealthActivity, "请输入正常的年龄！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (findViewById<EditText>(R.id.et_yw).text.toString()
                        .toDouble() <= 0 || findViewById<EditText>(R.id.et_yw).text.toString()
                        .toDouble() > 300
                ) {
                    Toast.makeText(this@CalHealthActivity, "请输入正常的腰围！", Toast.LENGTH_SHORT).show()
                    return
                }

                // The choices are checked after the fields. With everything missing, the field
                // messages appear first, then the activity message, then the sex message.
                if (mDJPosition == -1) {
                    Toast.makeText(this@CalHealthActivity, "请选择运动等级！", Toast.LENGTH_SHORT).show()
                    return
                }
                if (mSexPosition == -1) {
                    Toast.makeText(this@CalHealthActivity, "请选择性别！", Toast.LENGTH_SHORT).show()
                    return
                }
                // Reached only once every check above has passed.
                toHideSoft()
                //条件判断
                when (mSexPosition) {
                    // Recomputes the numerator of the percentage formula in toShowData. If it is
                    // negative, JYDataErrorDialog opens and nothing is shown. For example, waist
                    // 60 and weight 70 give 44.4 − 50.48 = −6.08.
                    0 -> {
                        val ber =
                            ((findViewById<EditText>(R.id.et_yw).text.toString().toDouble() * 0.74) - (findViewById<EditText>(
                                R.id.et_weight
                            ).text.toString()
                                .toDouble() * 0.082 + 44.74))
                        if (ber < 0) {
                            JYDataErrorDialog(this@CalHealthActivity).show()
                            return
                        }
                    }
                    // Same check with the 34.89 constant used by the second branch of toShowData.
                    1 -> {
                        val ber =
                            ((findViewById<EditText>(R.id.et_yw).text.toString().toDouble() * 0.74) - (findViewById<EditText>(
                                R.id.et_weight
                            ).text.toString()
                                .toDouble() * 0.082 + 34.89))
                        if (ber < 0) {
                            JYDataErrorDialog(this@CalHealthActivity).show()
                            return
                        }
                    }
                }
                // toShowData is called only from inside this block, after all checks above have
                // passed.
                withAdAfterCheck {
                    toShowData()
                }
            }
        })
        findViewById<TextView>(R.id.tv_reset).setOnClickListener {
            onResetClick(it)
        }
    }

    /**
     * Hides the result panel, clears all four fields and both labels, and resets both indexes to
     * -1. All of this runs inside the block given to withAd.
     */
    private fun onResetClick(view: View) {
        withAd {
            findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.GONE
            findViewById<EditText>(R.id.et_height).setText("")
            findViewById<EditText>(
                R.id.et_weight
            ).setText("")
            findViewById<EditText>(R.id.et_old).setText("")
            findViewById<EditText>(R.id.et_yw).setText("")
            findViewById<TextView>(R.id.tv_select_dj).setText("")
            findViewById<TextView>(R.id.tv_select_sex).setText("")
            mDJPosition = -1
            mSexPosition = -1
        }
    }

    /**
     * Hands fl_a_container to loadAd once the views have been set up.
     */
    override fun initZsData() {
        loadAd(findViewById<FrameLayout>(R.id.fl_a_container))
    }
}
