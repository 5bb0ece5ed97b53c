/*
 * Runs a two-field unit converter screen for one of eight measurement categories, picked by an
 * integer "type" intent extra. Keypad taps go to a CalculatorEngine. Its display callback writes
 * the top value, and every such update recomputes the bottom value. Each category's evaluate
 * method converts in two stages: from the top unit to a pivot unit through a UnitConverter helper,
 * then from the pivot to the bottom unit. The unit labels in the two selector TextViews also serve
 * as lookup keys; initViewZs sets them first, and later the UnitBean returned by
 * JYSelectUnitActivity replaces them. integerStr and decimalStr pass the current split of the top
 * value from the display callback to the digit listeners, which use it to cap input length.
 */
package com.rh.calculator.dmijk.ui.convert.unit

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.UnitBean
import com.rh.calculator.dmijk.calculator.CalcEraseButton
import com.rh.calculator.dmijk.calculator.CalcNumpadLayout
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import java.math.BigDecimal
import java.text.NumberFormat
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.calculator.main.base.history.CalculatorEngine
import app.calculator.main.base.history.UnitConverter

/**
 * The screen's state lives in the selector and value TextViews plus the fields below. The category
 * code in type decides both the starting labels and which evaluate method runs.
 */
class JYUnitConversionActivity : JYBaseActivity() {
    /**
     * Created in initViewZs. Every keypad listener calls it through ?., so taps made while it is
     * still null do nothing.
     */
    private var presenter: CalculatorEngine? = null

    /**
     * Category code from the "type" extra. Going by the titles set in initViewZs, 4 is storage, 6
     * length, 7 area, 8 volume, 9 temperature, 10 speed, 11 time and 12 weight. Any other value,
     * including the default 0, matches no branch, so toUpdateDownValue gets no result and leaves
     * the bottom value as it was.
     */
    private var type = 0
    /**
     * Integer part of the current top value. Only onDisplayUpdated writes it, and the digit
     * listeners read it to cap input length, so it reflects the last engine callback rather than
     * the next keypress.
     */
    private var integerStr: String = ""
    /**
     * Characters after the first '.', or empty when the display has no point after its first
     * character.
     */
    private var decimalStr: String = ""
    /**
     * The two request codes must differ so onActivityResult can tell which selector the picked
     * unit belongs to.
     */
    private val REQUEST_CODE_UNIT_TOP = 0x1001
    private val REQUEST_CODE_UNIT_DOWN = 0x1002

    //长度换算
    private val caLength = UnitConverter.ExpressVideoAdAdapter()

    //面积换算
    private val caArea = UnitConverter.ActionCallback()

    //体积换算
    private val caVolume = UnitConverter.ParseResult()

    //温度换算
    private val caTemp = UnitConverter.Calculator()

    //速度换算
    private val caSpeed = UnitConverter.ScienceHistoryManager()

    //时间换算
    private val caTime = UnitConverter.Time()

    //重量换算
    private val caWeight = UnitConverter.Mass()

    //存储换算
    private val caSave = UnitConverter.DataSize()
    /**
     * The layout must contain every view id looked up in this class, including the keypad button
     * ids taken from CalcNumpadLayout.
     */
    override fun setZsLayoutId(): Int {
        return R.layout.activity_unit
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        // Stores two boolean flags under these keys each time the screen is created. Nothing in
        // this class reads them back.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isconver_native", true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view: View? -> finish() }
        // Falls back to 0 when the extra is absent, and 0 selects no branch below.
        type = intent.getIntExtra("type", 0)
        // Each branch sets the title and a default unit pair. The select labels are also the keys
        // the evaluate methods match on, so each label here must appear word for word in that
        // category's when branches, for example 秒 and 分 for time.
        when (type) {
            11 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "时间换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "秒"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "s"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "分"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "min"
            }

            // Default pair 米 to 千米. 米 is the length pivot and is read with no helper call, so the
            // first conversion calls only toKilometers.
            6 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "长度换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "米"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "m"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "千米"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "km"
            }

            10 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "速度换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "米/秒"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "m/s"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "千米/小时"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "km/h"
            }

            7 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "面积换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "平方米"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "m\u00B2"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "平方千米"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "km\u00B2"
            }

            12 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "重量换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "千克"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "kg"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "吨"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "t"
            }

            // The labels use full-width parentheses, and evaluateSave matches them character for
            // character.
            4 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "存储换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "字节（BYTE）"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "B"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "千字节（KB）"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "KB"
            }

            // Both default temperature units go through the 开尔文 pivot: parseCelsiusToKelvin first,
            // then toFahrenheit.
            9 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "温度换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "摄氏度"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "°C"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "华氏度"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "°F"
            }

            8 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "体积换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "立方米"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "m\u00B3"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "立方分米"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "dm\u00B3"
            }
        }
        // Both selectors open the same picker and send the category code as "unitType". Only the
        // request code records which side is being changed.
        ClickHelper.setOnClick(
            findViewById<TextView>(R.id.tv_top_select),
            object : ClickHelper.OnClickCallback {
                override fun onClick() {
                    val intent = Intent(this@JYUnitConversionActivity, JYSelectUnitActivity::class.java)
                    intent.putExtra("unitType", type)
                    // The chosen unit comes back through onActivityResult. The typed top value is
                    // kept.
                    startActivityForResult(intent, REQUEST_CODE_UNIT_TOP)
                }
            })

        ClickHelper.setOnClick(
            findViewById<TextView>(R.id.tv_down_select),
            object : ClickHelper.OnClickCallback {
                override fun onClick() {
                    val intent = Intent(this@JYUnitConversionActivity, JYSelectUnitActivity::class.java)
                    intent.putExtra("unitType", type)
                    startActivityForResult(intent, REQUEST_CODE_UNIT_DOWN)
                }
            })
        // The engine owns the number being typed; this activity only copies its display text.
        presenter = CalculatorEngine()
        presenter?.setListener(object : CalculatorEngine.ActionCallback {
            // Null display text is ignored, so the previous values stay in place.
            override fun onDisplayUpdated(tvDisplay: String?) {
                if (tvDisplay == null) {
                    return
                }
                (findViewById<View>(R.id.tv_top_value) as TextView).text = tvDisplay.replace(",", "")
                // The top value is stored with commas removed, so for example "1,234.5" is kept as
                // "1234.5". It is split at the first '.' only when the point comes after index 0:
                // "1234.5" gives integerStr "1234" and decimalStr "5". Text such as "12" or ".5"
                // takes the else branch, with the whole text as integerStr.
                if ((findViewById<View>(R.id.tv_top_value) as TextView).text.toString()
                        .indexOf(".") > 0
                ) {
                    integerStr = (findViewById<View>(R.id.tv_top_value) as TextView).text
                        .toString()
                        .substring(0, (findViewById<View>(R.id.tv_top_value) as TextView).text.toString().indexOf("."))
                    decimalStr = (findViewById<View>(R.id.tv_top_value) as TextView).text
                        .toString()
                        .substring((findViewById<View>(R.id.tv_top_value) as TextView).text.toString().indexOf(".") + 1)
                } else {
                    integerStr = (findViewById<View>(R.id.tv_top_value) as TextView).text.toString()
                    decimalStr = ""
                }
                // Every display change recomputes the bottom value, so both fields stay in step
                // after each keypress, backspace or clear.
                toUpdateDownValue()
            }

            // This screen does not use the expression text.
            override fun onExpressionUpdated(expression: String?) {
            }
        })
    }

    /**
     * Reads the top value and both unit labels from the views, converts them through the
     * category's evaluate method and writes the formatted result to tv_down_value. Called after
     * each display update and after either unit changes.
     */
    private fun toUpdateDownValue() {
        // The from==to path and the pivot path pass this text to BigDecimal(String), which throws
        // NumberFormatException on empty or non-numeric text.
        val srcStr = (findViewById<View>(R.id.tv_top_value) as TextView).text.toString()
        // Stays null only when type matches none of the eight branches.
        var r: BigDecimal? = null
        when (type) {
            8 -> {
                r = evaluateVolume(
                    (findViewById<View>(R.id.tv_top_select) as TextView).text.toString(),
                    (findViewById<View>(R.id.tv_down_select) as TextView).text.toString(),
                    srcStr
                )
            }

            9 -> {
                r = evaluateTemperature(
                    (findViewById<View>(R.id.tv_top_select) as TextView).text.toString(),
                    (findViewById<View>(R.id.tv_down_select) as TextView).text.toString(),
                    srcStr
                )
            }

            4 -> {
                r = evaluateSave(
                    (findViewById<View>(R.id.tv_top_select) as TextView).text.toString(),
                    (findViewById<View>(R.id.tv_down_select) as TextView).text.toString(),
                    srcStr
                )
            }

            12 -> {
                r = evaluateWeight(
                    (findViewById<View>(R.id.tv_top_select) as TextView).text.toString(),
                    (findViewById<View>(R.id.tv_down_select) as TextView).text.toString(),
                    srcStr
                )
            }

            7 -> {
                r = evaluateArea(
                    (findViewById<View>(R.id.tv_top_select) as TextView).text.toString(),
                    (findViewById<View>(R.id.tv_down_select) as TextView).text.toString(),
                    srcStr
                )
            }

            6 -> {
                r = evaluateLength(
                    (findViewById<View>(R.id.tv_top_select) as TextView).text.toString(),
                    (findViewById<View>(R.id.tv_down_select) as TextView).text.toString(),
                    srcStr
                )
            }

            11 -> {
                r = evaluateTime(
                    (findViewById<View>(R.id.tv_top_select) as TextView).text.toString(),
                    (findViewById<View>(R.id.tv_down_select) as TextView).text.toString(),
                    srcStr
                )
            }

            10 -> {
                r = evaluateSpeed(
                    (findViewById<View>(R.id.tv_top_select) as TextView).text.toString(),
                    (findViewById<View>(R.id.tv_down_select) as TextView).text.toString(),
                    srcStr
                )
            }
        }
        // No category matched, so the bottom field keeps its old text.
        if (r == null) {
            return
        }
        // BigDecimal.toString keeps all digits of the value's scale, trailing zeros included, so
        // the counts below measure the full scale. It can also switch to exponent notation for a
        // negative or very large scale.
        var srResStr = r.toString()
        srResStr = srResStr.replace(",", "")
        var iStr = ""
        var dStr = ""
        // Same split rule as in onDisplayUpdated: iStr holds the text before the first '.', dStr
        // the text after it.
        if (srResStr.indexOf(".") > 0) {
            iStr = srResStr.substring(0, srResStr.indexOf("."))
            dStr = srResStr.substring(srResStr.indexOf(".") + 1)
        } else {
            iStr = srResStr
            dStr = ""
        }
        // A long result falls back to Double text when it has more than 8 integer characters or
        // more than 10 fraction digits. For example, 123456789.5 has 9 integer characters and
        // shows as 1.234567895E8, while 12345.678 goes to NumberFormat.
        if (iStr.length > 8 || dStr.length > 10) {
            (findViewById<View>(R.id.tv_down_value) as TextView).text = r.toDouble().toString();
        } else {
            // The cap is raised from NumberFormat's default of 3 fraction digits to 10, with
            // rounding past that. Grouping follows the default locale, so 12345.678 shows as
            // "12,345.678" under an English locale.
            nbFormat.setMaximumFractionDigits(10)
            (findViewById<View>(R.id.tv_down_value) as TextView).text = nbFormat.format(r)
        }
    }

    /**
     * Created once for each activity instance with the default locale. toUpdateDownValue sets its
     * fraction cap before each use.
     */
    private val nbFormat: NumberFormat = NumberFormat.getInstance()

    /**
     * Converts input between volume labels in two stages. The from branch turns it into the pivot
     * value, and the to branch turns the pivot into the target. 立方米 is the pivot: it is read with
     * BigDecimal(input) and has no to branch, so it passes through unchanged.
     */
    private fun evaluateVolume(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        // Equal labels return the input as parsed and skip both helper calls.
        if (from == to) {
            return BigDecimal(input)
        }
        // A label missing from this list leaves the value at zero, and the to stage then converts
        // zero. 升 and 立方分米 both use parseLiters, and 毫升 and 立方厘米 both use parseCubicCentimeters.
        when (from) {
            "升" -> valueBigDecimal = caVolume.parseLiters(input)
            "分升" -> valueBigDecimal = caVolume.parseTenThousands(input)
            "公石" -> valueBigDecimal = caVolume.parseTenths(input)
            "厘升" -> valueBigDecimal = caVolume.parseHundredThousand(input)
            "毫升" -> valueBigDecimal = caVolume.parseCubicCentimeters(input)
            "亩英尺" -> valueBigDecimal = caVolume.parseScale1234(input)
            "立方码" -> valueBigDecimal = caVolume.parseCubicYards(input)
            "立方米" -> valueBigDecimal = BigDecimal(input)
            "英制液体盎司" -> valueBigDecimal = caVolume.parseQuarts(input)
            "立方分米" -> valueBigDecimal = caVolume.parseLiters(input)
            "立方厘米" -> valueBigDecimal = caVolume.parseCubicCentimeters(input)
            "立方毫米" -> valueBigDecimal = caVolume.parseBillions(input)
            "立方英寸" -> valueBigDecimal = caVolume.parseCubicInches(input)
            "立方英尺" -> valueBigDecimal = caVolume.parseCubicFeet(input)
            "美制加仑" -> valueBigDecimal = caVolume.parseGallons(input)
            "英制加仑" -> valueBigDecimal = caVolume.parseBarrels(input)
            "美制液体盎司" -> valueBigDecimal = caVolume.parseFluidOunces(input)
        }
        // A target missing from this list, such as 立方米, gets the pivot value as it is. 升 and 立方分米
        // both map to toScale1000.
        when (to) {
            "升" -> valueBigDecimal = caVolume.toScale1000(valueBigDecimal)
            "分升" -> valueBigDecimal = caVolume.toTenThousands(valueBigDecimal)
            "公石" -> valueBigDecimal = caVolume.toTenfold(valueBigDecimal)
            "厘升" -> valueBigDecimal = caVolume.toHundredThousand(valueBigDecimal)
            "毫升" -> valueBigDecimal = caVolume.toCubicCentimeters(valueBigDecimal)
            "亩英尺" -> valueBigDecimal = caVolume.toScale1234(valueBigDecimal)
            "立方码" -> valueBigDecimal = caVolume.toCubicYards(valueBigDecimal)
            "英制液体盎司" -> valueBigDecimal = caVolume.toImperialFluidOunces(valueBigDecimal)
            "立方分米" -> valueBigDecimal = caVolume.toScale1000(valueBigDecimal)
            "立方厘米" -> valueBigDecimal = caVolume.toCubicCentimeters(valueBigDecimal)
            "立方毫米" -> valueBigDecimal = caVolume.toBillions(valueBigDecimal)
            "立方英寸" -> valueBigDecimal = caVolume.toCubicInches(valueBigDecimal)
            "立方英尺" -> valueBigDecimal = caVolume.toCubicFeet(valueBigDecimal)
            "美制加仑" -> valueBigDecimal = caVolume.toGallons(valueBigDecimal)
            "英制加仑" -> valueBigDecimal = caVolume.toBarrels(valueBigDecimal)
            "美制液体盎司" -> valueBigDecimal = caVolume.toFluidOunces(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Area uses the same two-stage scheme with 平方米 as the pivot. 平方公里 and 平方千米 call the same
     * methods in both stages, so they give identical results.
     */
    private fun evaluateArea(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }
        // An unknown from label leaves the pivot at zero.
        when (from) {
            "亩" -> valueBigDecimal = caArea.parseSquareYards(input)
            "顷" -> valueBigDecimal = caArea.parseSquareChains(input)
            "公亩" -> valueBigDecimal = caArea.parseAres(input)
            "公顷" -> valueBigDecimal = caArea.parseHectaresToSquareMeters(input)
            "英亩" -> valueBigDecimal = caArea.parseAcres(input)
            "平方寸" -> valueBigDecimal = caArea.parseSquareFeetUnits(input)
            "平方尺" -> valueBigDecimal = caArea.parseSquareYardsUnit(input)
            "平方码" -> valueBigDecimal = caArea.parseSquareYardsFromMeters(input)
            "平方竿" -> valueBigDecimal = caArea.parsePerches(input)
            "平方米" -> valueBigDecimal = BigDecimal(input)
            "平方分米" -> valueBigDecimal = caArea.parseCentiares(input)
            "平方公里" -> valueBigDecimal = caArea.parseSquareKilometers(input)
            "平方千米" -> valueBigDecimal = caArea.parseSquareKilometers(input)
            "平方厘米" -> valueBigDecimal = caArea.parseHectares(input)
            "平方微米" -> valueBigDecimal = caArea.parseSquarePicometers(input)
            "平方毫米" -> valueBigDecimal = caArea.parseSquareMillimeters(input)
            "平方英寸" -> valueBigDecimal = caArea.parseSquareInches(input)
            "平方英尺" -> valueBigDecimal = caArea.parseSquareFeet(input)
            "平方英里" -> valueBigDecimal = caArea.parseSquareMiles(input)
        }
        // 平方米 has no branch here, so choosing it as the target returns the pivot unchanged. The
        // default 平方米 to 平方千米 pair calls only toSquareMillimeters.
        when (to) {
            "亩" -> valueBigDecimal = caArea.toSquareYards(valueBigDecimal)
            "顷" -> valueBigDecimal = caArea.toAcreUnit(valueBigDecimal)
            "公亩" -> valueBigDecimal = caArea.toHectaresUnit(valueBigDecimal)
            "公顷" -> valueBigDecimal = caArea.toSquareKilometers(valueBigDecimal)
            "英亩" -> valueBigDecimal = caArea.toAcres(valueBigDecimal)
            "平方寸" -> valueBigDecimal = caArea.toSquareFeetUnit(valueBigDecimal)
            "平方尺" -> valueBigDecimal = caArea.toSquareFeet(valueBigDecimal)
            "平方码" -> valueBigDecimal = caArea.toSquareYardsUnit(valueBigDecimal)
            "平方竿" -> valueBigDecimal = caArea.toPerches(valueBigDecimal)
            "平方分米" -> valueBigDecimal = caArea.toAres(valueBigDecimal)
            "平方公里" -> valueBigDecimal = caArea.toSquareMillimeters(valueBigDecimal)
            "平方千米" -> valueBigDecimal = caArea.toSquareMillimeters(valueBigDecimal)
            "平方厘米" -> valueBigDecimal = caArea.toHectares(valueBigDecimal)
            "平方微米" -> valueBigDecimal = caArea.toSquareGigameters(valueBigDecimal)
            "平方毫米" -> valueBigDecimal = caArea.toSquareMicrometers(valueBigDecimal)
            "平方英寸" -> valueBigDecimal = caArea.toSquareInches(valueBigDecimal)
            "平方英尺" -> valueBigDecimal = caArea.toSquareFeetFromMeters(valueBigDecimal)
            "平方英里" -> valueBigDecimal = caArea.toSquareMiles(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Speed uses the same pattern with 米/秒 as the pivot. For example, the default 米/秒 to 千米/小时
     * pair skips the from helpers and calls only toKilometersPerHour.
     */
    private fun evaluateSpeed(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }
        // Nine labels need a helper. 米/秒 is read directly, and any other label leaves the value at
        // zero.
        when (from) {
            "千米/小时" -> valueBigDecimal = caSpeed.parseKilometersPerHour(input)
            "光速" -> valueBigDecimal = caSpeed.parseLightSpeed(input)
            "马赫" -> valueBigDecimal = caSpeed.parseMach(input)
            "米/秒" -> valueBigDecimal = BigDecimal(input)
            "千米/分" -> valueBigDecimal = caSpeed.parseMetersPerMinute(input)
            "千米/秒" -> valueBigDecimal = caSpeed.parseMetersPerSecond(input)
            "英寸/秒" -> valueBigDecimal = caSpeed.parseInchesPerSecond(input)
            "英尺/秒" -> valueBigDecimal = caSpeed.parseFeetPerSecond(input)
            "海里/小时" -> valueBigDecimal = caSpeed.parseKnots(input)
            "英里/小时" -> valueBigDecimal = caSpeed.parseMilesPerHour(input)
        }

        // With no 米/秒 branch, that target returns the pivot unchanged.
        when (to) {
            "千米/小时" -> valueBigDecimal = caSpeed.toKilometersPerHour(valueBigDecimal)
            "光速" -> valueBigDecimal = caSpeed.toLightSpeedFraction(valueBigDecimal)
            "马赫" -> valueBigDecimal = caSpeed.toMach(valueBigDecimal)
            "千米/分" -> valueBigDecimal = caSpeed.toMetersPerMinute(valueBigDecimal)
            "千米/秒" -> valueBigDecimal = caSpeed.toKilometersPerSecond(valueBigDecimal)
            "英寸/秒" -> valueBigDecimal = caSpeed.toInchesPerSecond(valueBigDecimal)
            "英尺/秒" -> valueBigDecimal = caSpeed.toFeetPerSecond(valueBigDecimal)
            "海里/小时" -> valueBigDecimal = caSpeed.toKnots(valueBigDecimal)
            "英里/小时" -> valueBigDecimal = caSpeed.toMilesPerHour(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Storage conversion with 字节（BYTE） as the pivot. These labels, with their full-width
     * parentheses, must equal the picker's UnitBean names exactly.
     */
    private fun evaluateSave(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }
        // The from and to lists hold the same six non-pivot labels. The default 字节（BYTE） to
        // 千字节（KB） pair calls only toKibibytes.
        when (from) {
            "兆字节（MB）" -> valueBigDecimal = caSave.parseMebibytes(input)
            "千字节（KB）" -> valueBigDecimal = caSave.parseKibibytes(input)
            "拍字节（PB）" -> valueBigDecimal = caSave.parsePebibytes(input)
            "千兆字节（GB）" -> valueBigDecimal = caSave.parseGibibytes(input)
            "太字节（TB）" -> valueBigDecimal = caSave.parseTebibytes(input)
            "字节（BYTE）" -> valueBigDecimal = BigDecimal(input)
            "比特（BIT）" -> valueBigDecimal = caSave.parseBits(input)
        }

        when (to) {
            "兆字节（MB）" -> valueBigDecimal = caSave.toMebibytes(valueBigDecimal)
            "千字节（KB）" -> valueBigDecimal = caSave.toKibibytes(valueBigDecimal)
            "拍字节（PB）" -> valueBigDecimal = caSave.toPebibytes(valueBigDecimal)
            "千兆字节（GB）" -> valueBigDecimal = caSave.toGibibytes(valueBigDecimal)
            "太字节（TB）" -> valueBigDecimal = caSave.toTebibytes(valueBigDecimal)
            "比特（BIT）" -> valueBigDecimal = caSave.toBits(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Weight conversion with 千克 as the pivot and 19 non-pivot labels in each stage. The default 千克
     * to 吨 pair calls only toMegagrams.
     */
    private fun evaluateWeight(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }
        // A label not listed leaves the pivot at zero, so the result of the to stage comes from
        // zero.
        when (from) {
            "两" -> valueBigDecimal = caWeight.parseHundredweight(input)
            "克" -> valueBigDecimal = caWeight.parseGrams(input)
            "吨" -> valueBigDecimal = caWeight.parseMegagrams(input)
            "担" -> valueBigDecimal = caWeight.parseCentals(input)
            "斤" -> valueBigDecimal = caWeight.parseCarats(input)
            "磅" -> valueBigDecimal = caWeight.parsePounds(input)
            "钱" -> valueBigDecimal = caWeight.parseQuintals(input)
            "克拉" -> valueBigDecimal = caWeight.parseShortTons(input)
            "公担" -> valueBigDecimal = caWeight.parseCentners(input)
            "千克" -> valueBigDecimal = BigDecimal(input)
            "微克" -> valueBigDecimal = caWeight.parseNanograms(input)
            "打兰" -> valueBigDecimal = caWeight.parseTroyOunces(input)
            "格令" -> valueBigDecimal = caWeight.parseGrains(input)
            "毫克" -> valueBigDecimal = caWeight.parseMilligrams(input)
            "盎司" -> valueBigDecimal = caWeight.parseOunces(input)
            "短吨" -> valueBigDecimal = caWeight.parseTons(input)
            "美担" -> valueBigDecimal = caWeight.parseHundredPounds(input)
            "英担" -> valueBigDecimal = caWeight.parseLongTons(input)
            "英石" -> valueBigDecimal = caWeight.parseStones(input)
            "长吨" -> valueBigDecimal = caWeight.parseImperialTons(input)
        }

        // 千克 has no branch, so it comes back as the unconverted pivot.
        when (to) {
            "两" -> valueBigDecimal = caWeight.toDans(valueBigDecimal)
            "克" -> valueBigDecimal = caWeight.toGrams(valueBigDecimal)
            "吨" -> valueBigDecimal = caWeight.toMegagrams(valueBigDecimal)
            "担" -> valueBigDecimal = caWeight.toShiDan(valueBigDecimal)
            "斤" -> valueBigDecimal = caWeight.toJins(valueBigDecimal)
            "磅" -> valueBigDecimal = caWeight.toPoundsFromKilograms(valueBigDecimal)
            "钱" -> valueBigDecimal = caWeight.toQian(valueBigDecimal)
            "克拉" -> valueBigDecimal = caWeight.toShortTons(valueBigDecimal)
            "公担" -> valueBigDecimal = caWeight.toCentners(valueBigDecimal)
            "微克" -> valueBigDecimal = caWeight.toMicrograms(valueBigDecimal)
            "打兰" -> valueBigDecimal = caWeight.toDrams(valueBigDecimal)
            "格令" -> valueBigDecimal = caWeight.toGrains(valueBigDecimal)
            "毫克" -> valueBigDecimal = caWeight.toMilligrams(valueBigDecimal)
            "盎司" -> valueBigDecimal = caWeight.toOunces(valueBigDecimal)
            "短吨" -> valueBigDecimal = caWeight.toTons(valueBigDecimal)
            "美担" -> valueBigDecimal = caWeight.toHundredweight(valueBigDecimal)
            "英担" -> valueBigDecimal = caWeight.toLongHundredweight(valueBigDecimal)
            "英石" -> valueBigDecimal = caWeight.toStones(valueBigDecimal)
            "长吨" -> valueBigDecimal = caWeight.toLongTons(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Temperature uses 开尔文 as the pivot. The default 摄氏度 to 华氏度 pair calls parseCelsiusToKelvin
     * and then toFahrenheit, and choosing 开尔文 as the target returns the pivot unchanged.
     */
    private fun evaluateTemperature(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }

        // Five labels are recognised here. Anything else leaves the pivot at zero.
        when (from) {
            "摄氏度" -> valueBigDecimal = caTemp.parseCelsiusToKelvin(input)
            "华氏度" -> valueBigDecimal = caTemp.parseFahrenheit(input)
            "开尔文" -> valueBigDecimal = BigDecimal(input)
            "兰氏度" -> valueBigDecimal = caTemp.parseRankine(input)
            "列氏度" -> valueBigDecimal = caTemp.parseReaumur(input)
        }
        when (to) {
            "摄氏度" -> valueBigDecimal = caTemp.toCelsius(valueBigDecimal)
            "华氏度" -> valueBigDecimal = caTemp.toFahrenheit(valueBigDecimal)
            "兰氏度" -> valueBigDecimal = caTemp.toRankine(valueBigDecimal)
            "列氏度" -> valueBigDecimal = caTemp.radiansUnit(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Time uses 秒 as the pivot. The default 秒 to 分 pair calls only toMinutes.
     */
    private fun evaluateTime(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }

        when (from) {
            "分" -> valueBigDecimal = caTime.parseMinutes(input)
            "周" -> valueBigDecimal = caTime.parseWeeks(input)
            "天" -> valueBigDecimal = caTime.parseDays(input)
            "年" -> valueBigDecimal = caTime.parseYears(input)
            "秒" -> valueBigDecimal = BigDecimal(input)
            "小时" -> valueBigDecimal = caTime.parseHours(input)
            "微秒" -> valueBigDecimal = caTime.parseMicroseconds(input)
            "毫秒" -> valueBigDecimal = caTime.parseMilliseconds(input)
            "皮秒" -> valueBigDecimal = caTime.parsePicoseconds(input)
        }

        // 秒 as the target has no branch and returns the pivot as it is.
        when (to) {
            "分" -> valueBigDecimal = caTime.toMinutes(valueBigDecimal)
            "周" -> valueBigDecimal = caTime.toWeeks(valueBigDecimal)
            "天" -> valueBigDecimal = caTime.toDays(valueBigDecimal)
            "年" -> valueBigDecimal = caTime.toYears(valueBigDecimal)
            "小时" -> valueBigDecimal = caTime.toHours(valueBigDecimal)
            "微秒" -> valueBigDecimal = caTime.toMicroseconds(valueBigDecimal)
            "毫秒" -> valueBigDecimal = caTime.toMilliseconds(valueBigDecimal)
            "皮秒" -> valueBigDecimal = caTime.toPicoseconds(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Length uses 米 as the pivot, and 公里 and 千米 call the same methods. The label 分 also appears in
     * evaluateTime, which causes no clash because type chooses the method before any label is
     * matched.
     */
    private fun evaluateLength(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }

        // 26 labels go through a helper, and 米 is read directly. An unknown label leaves the value
        // at zero.
        when (from) {
            "丈" -> valueBigDecimal = caLength.parseDecameters(input)
            "丝" -> valueBigDecimal = caLength.parseHundredThousandths(input)
            "分" -> valueBigDecimal = caLength.parseCentimeterThirds(input)
            "厘" -> valueBigDecimal = caLength.parseMillimeterThirds(input)
            "寸" -> valueBigDecimal = caLength.parseDecimeterThirds(input)
            "尺" -> valueBigDecimal = caLength.parseYardsUnit(input)
            "毫" -> valueBigDecimal = caLength.parseMicrons(input)
            "码" -> valueBigDecimal = caLength.parseYardsFromMeters(input)
            "米" -> valueBigDecimal = BigDecimal(input)
            "里" -> valueBigDecimal = caLength.parseHalfKilometers(input)
            "光年" -> valueBigDecimal = caLength.parseLightYears(input)
            "分米" -> valueBigDecimal = caLength.parseDecimeters(input)
            "公里" -> valueBigDecimal = caLength.parseKilometers(input)
            "千米" -> valueBigDecimal = caLength.parseKilometers(input)
            "厘米" -> valueBigDecimal = caLength.parseCentimeters(input)
            "微米" -> valueBigDecimal = caLength.parseMegameters(input)
            "弗隆" -> valueBigDecimal = caLength.parseFurlongs(input)
            "毫米" -> valueBigDecimal = caLength.parseMillimeters(input)
            "海里" -> valueBigDecimal = caLength.parseNauticalMiles(input)
            "皮米" -> valueBigDecimal = caLength.parsePicometers(input)
            "纳米" -> valueBigDecimal = caLength.parseNanometers(input)
            "英寸" -> valueBigDecimal = caLength.parseInches(input)
            "英寻" -> valueBigDecimal = caLength.parseFathoms(input)
            "英尺" -> valueBigDecimal = caLength.parseFeet(input)
            "英里" -> valueBigDecimal = caLength.parseMiles(input)
            "天文单位" -> valueBigDecimal = caLength.parseAstronomicalUnits(input)
            "月球距离" -> valueBigDecimal = caLength.parseLunarDistances(input)
        }

        // 米 as the target has no branch, so the pivot comes back unchanged.
        when (to) {
            "丈" -> valueBigDecimal = caLength.toFeet(valueBigDecimal)
            "丝" -> valueBigDecimal = caLength.toMicrometers(valueBigDecimal)
            "分" -> valueBigDecimal = caLength.toFen(valueBigDecimal)
            "厘" -> valueBigDecimal = caLength.toMillimeterThousands(valueBigDecimal)
            "寸" -> valueBigDecimal = caLength.toTenfold(valueBigDecimal)
            "尺" -> valueBigDecimal = caLength.toYards(valueBigDecimal)
            "毫" -> valueBigDecimal = caLength.toHao(valueBigDecimal)
            "码" -> valueBigDecimal = caLength.toYardsFromMeter(valueBigDecimal)
            "里" -> valueBigDecimal = caLength.toHalfKilometers(valueBigDecimal)
            "光年" -> valueBigDecimal = caLength.toLightYears(valueBigDecimal)
            "分米" -> valueBigDecimal = caLength.toDecimeters(valueBigDecimal)
            "公里" -> valueBigDecimal = caLength.toKilometers(valueBigDecimal)
            "千米" -> valueBigDecimal = caLength.toKilometers(valueBigDecimal)
            "厘米" -> valueBigDecimal = caLength.toCentimeters(valueBigDecimal)
            "微米" -> valueBigDecimal = caLength.toMegameters(valueBigDecimal)
            "弗隆" -> valueBigDecimal = caLength.toFurlongs(valueBigDecimal)
            "毫米" -> valueBigDecimal = caLength.toMillimeters(valueBigDecimal)
            "海里" -> valueBigDecimal = caLength.toNauticalMiles(valueBigDecimal)
            "皮米" -> valueBigDecimal = caLength.toPicometers(valueBigDecimal)
            "纳米" -> valueBigDecimal = caLength.toNanometers(valueBigDecimal)
            "英寸" -> valueBigDecimal = caLength.toInches(valueBigDecimal)
            "英寻" -> valueBigDecimal = caLength.toFathoms(valueBigDecimal)
            "英尺" -> valueBigDecimal = caLength.toFeetFromMeters(valueBigDecimal)
            "英里" -> valueBigDecimal = caLength.toMiles(valueBigDecimal)
            "天文单位" -> valueBigDecimal = caLength.toAstronomicalUnits(valueBigDecimal)
            "月球距离" -> valueBigDecimal = caLength.toLunarDistances(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Connects the keypad buttons to the engine. The engine reports back through onDisplayUpdated,
     * so these listeners never write to the value views.
     */
    override fun initZsData() {
        // 数字按钮
        for (i in 0..9) {
            // Index i both picks the button id and is the digit sent to appendDigit, so buttonIds
            // must list the digit buttons in order 0 to 9.
            val digitBtn = findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
            digitBtn.setOnClickListener {
                //保留位数限制
                Log.e("digitBtn ", "integerStr=" + integerStr + "--decimalStr=" + decimalStr)
                // The caps use integerStr and decimalStr from the last display update. With a
                // point, a tap is dropped once the fraction already has 10 digits, checked only
                // while the integer part has at most 10 characters. Without a point, a tap is
                // dropped once the integer part has 10 characters. For example, "1234567890"
                // ignores an eleventh digit but still accepts a decimal point.
                if ((findViewById<View>(R.id.tv_top_value) as TextView).text.toString()
                        .indexOf(".") > 0
                ) {
                    if (integerStr.length <= 10) {
                        if (decimalStr.length > 9) return@setOnClickListener
                    }
                } else {
                    if (integerStr.length > 9) return@setOnClickListener
                }
                // Digits reach the screen only through the engine, which then calls
                // onDisplayUpdated.
                presenter?.appendDigit(i)
            }
        }

        // 删除
        findViewById<CalcEraseButton>(R.id.calc_btn_erase).setOnEraseListener { presenter?.backspace() }

        // 清空
        findViewById<TextView>(R.id.calc_btn_clear).setOnClickListener { presenter?.clear() }

        // 小数点
        findViewById<TextView>(R.id.calc_btn_decimal).setOnClickListener { presenter?.appendDecimalPoint() }
    }

    /**
     * Applies the unit picked in JYSelectUnitActivity to the side named by the request code, then
     * recomputes. A null data Intent, or a result other than RESULT_OK, changes no label.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(null!=data){
            // The extra is read and cast before the request and result codes are checked, so any
            // returned data must carry a UnitBean under "UnitBean".
            var unitBean = data.getSerializableExtra("UnitBean") as UnitBean
            // unitBean.name becomes the label the evaluate methods match on, so picker names must
            // equal the when keys exactly. unit is display text only.
            if (requestCode == REQUEST_CODE_UNIT_TOP && resultCode == RESULT_OK) {
                (findViewById<View>(R.id.tv_top_select) as TextView).text = unitBean.name
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = unitBean.unit
                // The typed top value stays the same; only the bottom value is recomputed with the
                // new source unit.
                toUpdateDownValue()
            } else if (requestCode == REQUEST_CODE_UNIT_DOWN && resultCode == RESULT_OK) {
                (findViewById<View>(R.id.tv_down_select) as TextView).text = unitBean.name
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = unitBean.unit
                // A new target unit reconverts the same top value.
                toUpdateDownValue()
            }
        }
    }
}
