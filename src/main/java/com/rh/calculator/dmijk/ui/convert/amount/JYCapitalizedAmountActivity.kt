/*
 * Turns amounts typed on an on-screen numpad into a numeric display and a capitalized amount
 * string. Digit, decimal, erase and clear buttons forward to a CalculatorEngine. Its
 * onDisplayUpdated callback splits the display value into integer and fraction parts, stores them
 * in shared fields and redraws both text views. The digit handlers read those same fields to
 * refuse extra fraction digits or an over-long integer part, so the input limits depend on the
 * engine's last reported value.
 */
package com.rh.calculator.dmijk.ui.convert.amount

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.calculator.CalcEraseButton
import com.rh.calculator.dmijk.calculator.CalcNumpadLayout
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import org.jetbrains.anko.sdk27.coroutines.onLongClick
import app.library.base.base.utils.StatusBarUtils
import DalsaDex.app.ActionCallback.ActionCallback.MessageUtil.CapitalUtils
import app.library.base.base.utils.ClipboardUtils
import app.calculator.main.base.history.CalculatorEngine

class JYCapitalizedAmountActivity : JYBaseActivity() {

    /**
     * Null until initViewZs creates it. Every button handler calls it with ?. so a tap before then
     * does nothing.
     */
    private var presenter: CalculatorEngine? = null
    /**
     * Integer part of the last display value. It may contain commas, which the length checks
     * strip.
     */
    private var inputValue = ""
    /**
     * Every character after the first '.', not truncated. It is empty when there is no point.
     */
    private var decimalStr = ""
    /**
     * Text shown in tv_amount and passed to CapitalUtils: the integer part plus at most two
     * fraction characters, so "123.456" becomes "123.45".
     */
    private var integerStr = ""
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        findViewById<TextView>(R.id.tv_title).text="大写金额"

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        // Long-press copies the capitalized amount
        findViewById<TextView>(R.id.tv_cap_amount).onLongClick {
            ClipboardUtils.copyText(findViewById<TextView>(R.id.tv_cap_amount).text.toString())
        }


        presenter=CalculatorEngine()

        presenter?.setListener(object : CalculatorEngine.ActionCallback {
            override fun onDisplayUpdated(value: String?) {
                value?:return
                // A result above 0 means a point after at least one character. A value starting
                // with '.' falls to the else branch and is used whole.
                if (value.indexOf(".") > 0) {
                    inputValue = value.substring(0, value.indexOf("."))
                    decimalStr = value.substring(value.indexOf(".") + 1)
                    // A trailing point such as "12." leaves decimalStr empty and integerStr "12.",
                    // so the later empty-fraction branch adds the suffix for a whole amount.
                    integerStr = if (TextUtils.isEmpty(decimalStr)) {
                        inputValue + "." + decimalStr
                    } else if (decimalStr.length > 2) {
                        inputValue.toString() + "." + decimalStr.substring(0, 2)
                    } else {
                        inputValue + "." + decimalStr
                    }
                } else {
                    inputValue = value
                    decimalStr = ""
                    integerStr = inputValue
                }
                findViewById<TextView>(R.id.tv_amount).text = integerStr
                // Zero has no digits to spell out, so it is written directly instead of passed to
                // CapitalUtils.
                if (value == "0") {
                    findViewById<TextView>(R.id.tv_cap_amount).text="零元整"
                } else if (TextUtils.isEmpty(decimalStr)) {
                    if (inputValue == "0") {
                        findViewById<TextView>(R.id.tv_cap_amount).text="零元整"
                    } else {
                        findViewById<TextView>(R.id.tv_cap_amount).text="${CapitalUtils.toCapital(integerStr)}整"
                    }
                } else {
                    // Amounts with fraction digits are capitalized without a suffix.
                    findViewById<TextView>(R.id.tv_cap_amount).text=CapitalUtils.toCapital(integerStr)
                }
                // Shrink the capitalized text as it grows longer
                if (inputValue.replace(",", "").length > 16) {
                    findViewById<TextView>(R.id.tv_cap_amount).maxLines=2
                    findViewById<TextView>(R.id.tv_cap_amount).textSize=40f
                } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length <= 14) {
                    findViewById<TextView>(R.id.tv_cap_amount).maxLines=2
                    findViewById<TextView>(R.id.tv_cap_amount).textSize=40f
                } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length == 15) {
                    findViewById<TextView>(R.id.tv_cap_amount).maxLines=2
                    findViewById<TextView>(R.id.tv_cap_amount).textSize=35f
                } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length in 16..18) {
                    findViewById<TextView>(R.id.tv_cap_amount).maxLines=2
                    findViewById<TextView>(R.id.tv_cap_amount).textSize=30f
                } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length in 19..22) {
                    findViewById<TextView>(R.id.tv_cap_amount).maxLines=2
                    findViewById<TextView>(R.id.tv_cap_amount).textSize=25f
                } else if (findViewById<TextView>(R.id.tv_cap_amount).text.toString().length >= 23) {
                    findViewById<TextView>(R.id.tv_cap_amount).maxLines=3
                    findViewById<TextView>(R.id.tv_cap_amount).textSize=20f
                }
            }

            // This screen does not show the pending expression.
            override fun onExpressionUpdated(pending: String?) {
            }
        })

    }

    override fun setZsLayoutId(): Int {
        return R.layout.activity_amount
    }

    override fun initZsData() {
        // buttonIds is indexed by digit value, so entry n is the button that appends n.
        for (digit in 0 until 10) {
            val resId = CalcNumpadLayout.CALCULATOR.buttonIds[digit]

            findViewById<TextView>(resId).setOnClickListener {
                // Blocks new digits once decimalStr holds two characters, the most the display shows.
                if (!TextUtils.isEmpty(decimalStr)) {
                    if (decimalStr.length >= 2) {
                        return@setOnClickListener
                    }
                }
                // The integer-length limit applies only while no point is present. Once a point
                // exists, only the fraction limit above applies.
                if (integerStr.indexOf(".") <= 0) {
                    if (inputValue.replace(",", "").length > 15) {
                        return@setOnClickListener
                    }
                }
                presenter?.appendDigit(digit)
            }
        }

        // Erase and clear change the engine's value, which returns through onDisplayUpdated and
        // resets the fields the digit checks read.
        findViewById<CalcEraseButton>(R.id.calc_btn_erase)
            .setOnEraseListener { presenter?.backspace() }

        findViewById<TextView>(R.id.calc_btn_clear).setOnClickListener {
            presenter?.clear()
        }

        findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener {
            presenter?.appendDecimalPoint()
        }
    }
}
