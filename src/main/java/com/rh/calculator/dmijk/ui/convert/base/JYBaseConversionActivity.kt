/*
 * Runs a two-sided number base converter. The user edits the value on one side, and the other side
 * is recomputed through RadixConverter into the base shown on its own label. Keypad presses build
 * currentValue. updateCurrentValue writes it into whichever value view is selected, and
 * updateDefault then converts it into the unselected view. The selected flag on the two value
 * views marks the side being edited: setDefaultStatus clears both flags, a click handler sets one,
 * and hideStatus selects the top side at startup. Base labels are the Chinese names for binary,
 * octal, decimal and hex, which map to radix 2, 8, 10 and 16, and applyStatus greys out keys that
 * the edited side's base cannot use.
 */
package com.rh.calculator.dmijk.ui.convert.base

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.calculator.CalcEraseButton
import com.rh.calculator.dmijk.calculator.CalcNumpadLayout
import com.rh.calculator.dmijk.dialog.SelectBaseConvertDialog
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import app.library.base.base.utils.StatusBarUtils
import app.library.base.base.utils.MainTabIcons
import app.ui.common.common.util.number.radix.RadixConverter
import app.calculator.feature.shared.common.runAction

class JYBaseConversionActivity : JYBaseActivity() {

    /**
     * Created on the first call to toShowDialog and reused after that, but it gets a new listener
     * on every opening so that the latest status is captured.
     */
    private var selectBaseConvertDialog: SelectBaseConvertDialog? = null
    public var currentValue = "0" //当前输入的值
    /**
     * Letter keys map by index, as wired in initZsData: LATTER.buttonIds[0] types "F" and so on
     * down to index 5, which types "A".
     */
    private val lattList = arrayListOf("F", "E", "D", "C", "B", "A")
    /**
     * Counts the decimal points in currentValue and stays at 0 or 1, because the decimal key
     * appends only while it is 0 and erase or clear set it back to 0.
     */
    private var count: Int = 0

    /**
     * A lone "0" is replaced rather than extended, so "0" then "7" gives "7", while "10" then "1"
     * gives "101". "0." is not equal to "0", so typing "3" after it gives "0.3".
     */
    private fun onDigitBtnClicked(i: String) {
        if (currentValue == "0") {
            currentValue = ""
        }
        currentValue += i
        updateCurrentValue()
    }


    /**
     * Clears both selections, the input and its decimal point count. The click handlers then select exactly one side, which
     * becomes the side being edited.
     */
    private fun setDefaultStatus() {
        currentValue = "0"
        count = 0
        findViewById<TextView>(R.id.tv_top_value).isSelected = false
        findViewById<TextView>(R.id.tv_down_value).isSelected = false
    }


    private fun toShowDialog(status: String) {
        if (selectBaseConvertDialog == null) selectBaseConvertDialog =
            SelectBaseConvertDialog(this)
        if (selectBaseConvertDialog != null) selectBaseConvertDialog!!.setOnSelectButtonListener(object :
            SelectBaseConvertDialog.OnSelectButtonListener {
            // Sets the chosen label on the side named by status. If that side is being edited, the
            // input and both values reset to "0" and the keypad follows the new base. Otherwise
            // the edited value is kept and updateDefault reconverts it, so top binary "101" with
            // the bottom label changed to decimal shows "5".
            override fun sure(type: String) {
                if (status == "top") {
                    runAction(this@JYBaseConversionActivity) {
                        findViewById<TextView>(R.id.tv_top_base).text = type
                        if (findViewById<TextView>(R.id.tv_top_value).isSelected) {
                            currentValue = "0"
                            count = 0
                            findViewById<TextView>(R.id.tv_top_value).text = currentValue
                            findViewById<TextView>(R.id.tv_down_value).text = currentValue
                            applyStatus(type)
                        }
                        updateDefault()
                    }
                } else if (status == "down") {
                    runAction(this@JYBaseConversionActivity) {
                        findViewById<TextView>(R.id.tv_down_base).text = type
                        if (findViewById<TextView>(R.id.tv_down_value).isSelected) {
                            currentValue = "0"
                            count = 0
                            findViewById<TextView>(R.id.tv_top_value).text = currentValue
                            findViewById<TextView>(R.id.tv_down_value).text = currentValue
                            applyStatus(type)
                        }
                        updateDefault()
                    }
                }
            }

        })
        if (selectBaseConvertDialog != null) selectBaseConvertDialog!!.show()
    }

    /**
     * Converts from the selected side into the other side. With equal bases, or an input of "0",
     * the text is copied unchanged and RadixConverter is not called. For example, binary "101"
     * shown as decimal gives "5".
     */
    private fun updateDefault() {
        // Only a selected side drives the conversion, so if neither value view is selected nothing
        // is rewritten.
        if (findViewById<TextView>(R.id.tv_top_value).isSelected) {
            val fromValue = getFromValue(findViewById<TextView>(R.id.tv_top_base).text.toString())
            val toValue = getToValue(findViewById<TextView>(R.id.tv_down_base).text.toString())
            val result =
                if (fromValue != toValue && findViewById<TextView>(R.id.tv_top_value).text.toString() != "0") {
                    RadixConverter.convert(
                        fromValue,
                        toValue,
                        findViewById<TextView>(R.id.tv_top_value).text.toString()
                    )
                } else {
                    findViewById<TextView>(R.id.tv_top_value).text.toString()
                }
            findViewById<TextView>(R.id.tv_down_value).text = result
        }
        if (findViewById<TextView>(R.id.tv_down_value).isSelected) {
            val fromValue = getFromValue(findViewById<TextView>(R.id.tv_down_base).text.toString())
            val toValue = getToValue(findViewById<TextView>(R.id.tv_top_base).text.toString())
            val result =
                if (fromValue != toValue && findViewById<TextView>(R.id.tv_down_value).text.toString() != "0") {
                    RadixConverter.convert(
                        fromValue,
                        toValue,
                        findViewById<TextView>(R.id.tv_down_value).text.toString()
                    )
                } else {
                    findViewById<TextView>(R.id.tv_down_value).text.toString()
                }
            findViewById<TextView>(R.id.tv_top_value).text = result
        }
    }

    //根据进制启用或禁用数字键
    private fun applyStatus(type: String) {
        when (type) {
            "二进制" -> {
                for (i in 0 until 10) {
                    val button =
                        findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                    // Only 0 and 1 stay enabled. Each index equals its digit because initZsData
                    // wires CALCULATOR.buttonIds[i] to type i.
                    if (i == 0 || i == 1) {
                        button.isEnabled = true
                        button.alpha = 1.0f
                    } else {
                        button.isEnabled = false
                        button.alpha = 0.3f
                    }
                }
                for (i in 0 until 6) {
                    val button =
                        findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[i])
                    button.isEnabled = false
                    button.alpha = 0.3f
                }
            }

            "八进制" -> {
                for (i in 0 until 10) {
                    val button =
                        findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                    // Octal disables only 8 and 9, so digits 0 to 7 stay usable.
                    if (i == 8 || i == 9) {
                        button.isEnabled = false
                        button.alpha = 0.3f

                    } else {
                        button.isEnabled = true
                        button.alpha = 1.0f
                    }
                }
                for (i in 0 until 6) {
                    val button =
                        findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[i])
                    button.isEnabled = false
                    button.alpha = 0.3f
                }
            }

            "十进制" -> {
                for (i in 0 until 10) {
                    val button =
                        findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                    button.isEnabled = true
                    button.alpha = 1.0f
                }
                for (i in 0 until 6) {
                    val button =
                        findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[i])
                    button.isEnabled = false
                    button.alpha = 0.3f
                }
            }

            "十六进制" -> {
                // Hex enables all ten digits and all six letter keys. A label matching none of the
                // four cases changes no key, so the previous enabled state stays.
                for (i in 0 until 10) {
                    val button =
                        findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
                    button.isEnabled = true
                    button.alpha = 1.0f
                }
                for (i in 0 until 6) {
                    val button =
                        findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[i])
                    button.isEnabled = true
                    button.alpha = 1.0f
                }
            }
        }
    }

    private fun resetButtonStatus(value: String) {
        // Both value texts go back to color_484848 first, and the click handler then recolors the
        // side that is not being edited.
        findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.color_484848))
        findViewById<TextView>(R.id.tv_down_value).setTextColor(resources.getColor(R.color.color_484848))
        applyStatus(value)
    }

    /**
     * Maps a base label to its radix. Any other text returns 0, so two unrecognized labels compare
     * equal and updateDefault copies the text unchanged.
     */
    private fun getFromValue(selectValue: String): Int {
        when (selectValue) {
            "二进制" -> {
                return 2
            }

            "八进制" -> {
                return 8
            }

            "十进制" -> {
                return 10
            }

            "十六进制" -> {
                return 16
            }
        }
        return 0
    }

    /**
     * Same mapping as getFromValue, applied to the target side's label.
     */
    private fun getToValue(toType: String): Int {
        when (toType) {
            "二进制" -> {
                return 2
            }

            "八进制" -> {
                return 8
            }

            "十进制" -> {
                return 10
            }

            "十六进制" -> {
                return 16
            }
        }
        return 0
    }

    private fun updateCurrentValue() {
        if (findViewById<TextView>(R.id.tv_top_value).isSelected) {
            // An empty input, for example after erasing the only digit of "5", is stored and shown
            // as "0" before the other side is recomputed.
            if (TextUtils.isEmpty(currentValue)) {
                currentValue = "0"
            }
            findViewById<TextView>(R.id.tv_top_value).text = currentValue
            updateDefault()
        }
        if (findViewById<TextView>(R.id.tv_down_value).isSelected) {
            if (TextUtils.isEmpty(currentValue)) {
                currentValue = "0"
            }
            findViewById<TextView>(R.id.tv_down_value).text = currentValue
            updateDefault()
        }
    }

    private fun hideStatus() {
        // Sets the startup state: the top side is edited and shown in color_484848, the bottom
        // side uses the tab select color, and the keypad matches the top base. The bottom side is
        // never selected here, so exactly one side drives updateDefault.
        findViewById<TextView>(R.id.tv_top_value).isSelected = true
        findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.color_484848))
        findViewById<TextView>(R.id.tv_down_value).setTextColor(
            MainTabIcons.getSelectTextColor(
                this@JYBaseConversionActivity
            )
        )
        applyStatus(findViewById<TextView>(R.id.tv_top_base).text.toString())
    }


    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        // Both flags are written as true every time this screen is created.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isconver_native", true)
        findViewById<TextView>(R.id.tv_title).text = "进制转换"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        findViewById<TextView>(R.id.tv_top_base).setOnClickListener {
            toShowDialog("top")
        }
        findViewById<TextView>(R.id.tv_down_base).setOnClickListener {
            toShowDialog("down")
        }
        findViewById<TextView>(R.id.tv_top_value).setOnClickListener {
            // Tapping the side already being edited returns early, so its input is kept. Otherwise
            // setDefaultStatus resets currentValue to "0", while the displayed texts stay until
            // the next key press rewrites them.
            if (findViewById<TextView>(R.id.tv_top_value).isSelected) return@setOnClickListener
            setDefaultStatus()
            resetButtonStatus(findViewById<TextView>(R.id.tv_top_base).text.toString())
            findViewById<TextView>(R.id.tv_top_value).isSelected = true
            findViewById<TextView>(R.id.tv_top_value).setTextColor(resources.getColor(R.color.color_484848))
            findViewById<TextView>(R.id.tv_down_value).setTextColor(
                MainTabIcons.getSelectTextColor(
                    this@JYBaseConversionActivity
                )
            )
        }
        findViewById<TextView>(R.id.tv_down_value).setOnClickListener {
            if (findViewById<TextView>(R.id.tv_down_value).isSelected) return@setOnClickListener
            setDefaultStatus()
            resetButtonStatus(findViewById<TextView>(R.id.tv_down_base).text.toString())
            findViewById<TextView>(R.id.tv_down_value).isSelected = true
            findViewById<TextView>(R.id.tv_down_value).setTextColor(resources.getColor(R.color.color_484848))
            findViewById<TextView>(R.id.tv_top_value).setTextColor(
                MainTabIcons.getSelectTextColor(
                    this@JYBaseConversionActivity
                )
            )
        }
    }

    override fun initZsData() {
        // Selects the top side before any key can be pressed; with no side selected,
        // updateCurrentValue would write nothing.
        hideStatus()
        for (i in 0 until 10) {
            val button =
                findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
            // Passes i.toString(), so button index i types digit i; this is the correspondence
            // applyStatus relies on.
            button.setOnClickListener { onDigitBtnClicked(i.toString()) }
        }
        for (i in 0 until 6) {
            val button =
                findViewById<TextView>(CalcNumpadLayout.LATTER.buttonIds[i])
            button.setOnClickListener { onDigitBtnClicked(lattList[i]) }
        }
        findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnEraseListener {
            // Erasing a bare "0" leaves the text as it is, and only clears count and refreshes the
            // views.
            if (currentValue == "0") {
                count = 0
                updateCurrentValue()
                return@setOnEraseListener
            }
            //删掉的是小数点时才允许重新输入小数点
            if (currentValue.endsWith(".")) {
                count = 0
            }
            // Drops the last character, so "12." becomes "12" with count already reset, and "7"
            // becomes "" before updateCurrentValue turns it into "0".
            currentValue = currentValue.substring(0, currentValue.length - 1)
            updateCurrentValue()
        }
        findViewById<TextView>(R.id.calc_btn_clear).setOnClickListener {
            currentValue = "0"
            count = 0
            updateCurrentValue()
        }
        findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener {
            // The first press turns "0" into "0." and sets count to 1. Later presses append
            // nothing but still refresh the other side.
            if (count == 0) {
                currentValue += "."
                count++
            }
            updateCurrentValue()
        }
    }

    override fun setZsLayoutId(): Int {
        return R.layout.activity_base_conversion
    }

}
