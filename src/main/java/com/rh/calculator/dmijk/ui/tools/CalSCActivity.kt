/*
 * Computes a set of body figures from one height entry and shows them in a result panel. The unit
 * dialog writes the chosen unit code into tv_height_unit. onCalculateClick validates the height
 * and then, inside the withRewardAd block, calls toShowData, which reads that same label to decide
 * whether to convert inches first. onResetClick clears the entry and puts both unit labels back to
 * the centimetre state.
 */
package com.rh.calculator.dmijk.ui.tools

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
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import app.calculator.feature.shared.common.withInterstitial
import app.calculator.feature.shared.common.withRewardAd
import app.calculator.feature.shared.common.loadAd
import app.calculator.shared.core.ui.dialog.UnitSelectDialog as UnitPickerDialog
import app.library.base.base.utils.NumberChecker
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils

class CalSCActivity : JYBaseActivity() {
    /**
     * Restores the same label pair that choosing position 0 in the unit dialog sets, so toShowData
     * sees "cm" again after a reset.
     */
    fun onResetClick(v: View) {
        withInterstitial(this) {
            findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.GONE
            findViewById<EditText>(R.id.et_height).setText("")
            findViewById<TextView>(R.id.tv_height_unit).setText("cm")
            findViewById<TextView>(R.id.tv_select_unit).setText("厘米")
        }
    }

    fun onBackClick(v: View) {
        finish()
    }

    private fun toHideSoft() {//关闭键盘事件
        val viewObj: View = window.peekDecorView()
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(viewObj.windowToken, 0)
    }

    /**
     * Reads the height and unit code from the views at call time, converts inches by multiplying
     * by 2.54, applies a fixed factor to get each figure and formats each with two decimals.
     * Example with 170 cm: weight is (170 − 100) × 0.9 = 63.00, bzYw is 170 × 0.37 = 62.90, and
     * bzDt is 170 × 0.26 + 7.8 = 52.00.
     */
    private fun toShowData() {
        findViewById<ConstraintLayout>(R.id.ll_result).visibility = View.VISIBLE
        val unit = findViewById<TextView>(R.id.tv_height_unit).text
        var bzWeight = ""
        var bzYw = ""
        var bzXw = ""
        var bzTw = ""
        var bzDt = ""
        var bzXt = ""
        // If the label holds neither "cm" nor "in", all six strings stay empty and only the unit
        // suffixes are displayed.
        if (unit == "cm") {
            bzWeight =
                String.format("%.2f", ((findViewById<EditText>(R.id.et_height).text.toString().toDouble() - 100) * 0.9))
            bzYw = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.37)
            bzXw = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.53)
            bzTw = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.54)
            bzDt = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.26 + 7.8)
            bzXt = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 0.18)
        } else if (unit == "in") {
            bzWeight =
                String.format("%.2f", (findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54 - 100) * 0.9)
            bzYw = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54 * 0.37)
            bzXw = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54 * 0.53)
            bzTw = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54 * 0.54)
            bzDt = String.format(
                "%.2f",
                findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54 * 0.26 + 7.8
            )
            bzXt = String.format("%.2f", findViewById<EditText>(R.id.et_height).text.toString().toDouble() * 2.54 * 0.18)
        }
        // Outputs are always labelled in kg and cm, whichever input unit was chosen.
        findViewById<TextView>(R.id.tv_bz_weight).setText(bzWeight + "kg")
        findViewById<TextView>(R.id.tv_bz_yw).setText(bzYw + "cm")
        findViewById<TextView>(R.id.tv_bz_xw).setText(bzXw + "cm")
        findViewById<TextView>(R.id.tv_bz_tw).setText(bzTw + "cm")
        findViewById<TextView>(R.id.tv_bz_dt).setText(bzDt + "cm")
        findViewById<TextView>(R.id.tv_bz_xt).setText(bzXt + "cm")
    }


    fun onCalculateClick(v: View) {
        if (findViewById<EditText>(R.id.et_height).text.toString().length == 0) {
            Toast.makeText(this, "条件不足！", Toast.LENGTH_SHORT).show()
            return
        }
        if (!NumberChecker.isNumeric(findViewById<EditText>(R.id.et_height).text.toString())) {
            Toast.makeText(this, "输入的数字不合法！", Toast.LENGTH_SHORT).show()
            return
        }

        // The allowed range is 50 to 250 inclusive. It is applied to the number as typed, before
        // any inch conversion.
        if (findViewById<EditText>(R.id.et_height).text.toString()
                .toDouble() < 50 || findViewById<EditText>(R.id.et_height).text.toString().toDouble() > 250
        ) {
            Toast.makeText(this, "请输入正常的身高！", Toast.LENGTH_SHORT).show()
            return
        }

        // The keyboard is closed before the withRewardAd call that leads to the result panel.
        toHideSoft()

        withRewardAd(this) {
            toShowData()
        }
    }

    /**
     * Wires the back, unit selection, calculate and reset views. The unit row goes through
     * ClickHelper, while the others use plain click listeners bound to this activity's methods.
     */
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this,true)
        PlateMmkvUtils.set("is_home_native",true)

        findViewById<ImageView>(R.id.iv_back).setOnClickListener(this::onBackClick)
        ClickHelper.setOnClickAction(findViewById<RelativeLayout>(R.id.rl_select_unit), object : ClickHelper.ActionCallback {
            override fun onEventClick() {
                withInterstitial(this@CalSCActivity) {
                    val units = arrayListOf("厘米", "英寸")
                    val dialog = UnitPickerDialog(this@CalSCActivity, units, "选择单位")
                    dialog.callback = object : UnitPickerDialog.ActionCallback {
                        override fun onItemSelected(position: Int) {
                            // Positions follow the order of the units list: 0 is 厘米 (cm) and 1 is
                            // 英寸 (in). Any other position leaves both labels unchanged.
                            when (position) {
                                0 -> {
                                    findViewById<TextView>(R.id.tv_height_unit).setText("cm")
                                    findViewById<TextView>(R.id.tv_select_unit).setText("厘米")
                                }

                                1 -> {
                                    findViewById<TextView>(R.id.tv_height_unit).setText("in")
                                    findViewById<TextView>(R.id.tv_select_unit).setText("英寸")
                                }
                            }
                        }
                    }
                    dialog.show()
                }
            }
        })
        findViewById<Button>(R.id.bt_js).setOnClickListener(this::onCalculateClick)
        findViewById<TextView>(R.id.tv_reset).setOnClickListener(this::onResetClick)
    }

    override fun initZsData() {
        // Uses fl_a_container, which comes from the layout returned by setZsLayoutId.
        loadAd(this,findViewById<FrameLayout>(R.id.fl_a_container))
    }

    /**
     * Every view id looked up in this activity must exist in this layout.
     */
    override fun setZsLayoutId(): Int {
        return R.layout.ac_cal_sc
    }
}
