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
import lib.base.common.common.calc.CalcPresenter
import lib.base.common.common.calc.ConvertingUnits

class JYUnitConversionActivity : JYBaseActivity() {
    private var presenter: CalcPresenter? = null

    /**
     * This is the category code taken from the "type" extra. 4, 6, 7, 8, 9, 10, 11 and 12 each
     * select one converter. Any other value leaves the default labels in place, and
     * toUpdateDownValue then yields no result.
     */
    private var type = 0
    /**
     * These hold the digits of tv_top_value before and after the first '.', with commas removed.
     * The digit buttons read them to cap the input length, so they must be refreshed on every
     * display change.
     */
    private var integerStr: String = ""
    private var decimalStr: String = ""
    /**
     * Identifies the top unit row in onActivityResult. It must differ from REQUEST_CODE_UNIT_DOWN
     * so the two rows can be told apart.
     */
    private val REQUEST_CODE_UNIT_TOP = 0x1001
    private val REQUEST_CODE_UNIT_DOWN = 0x1002

    //长度换算
    private val caLength = ConvertingUnits.Length()

    //面积换算
    private val caArea = ConvertingUnits.Area()

    //体积换算
    private val caVolume = ConvertingUnits.Volume()

    //温度换算
    private val caTemp = ConvertingUnits.Temperature()

    //速度换算
    private val caSpeed = ConvertingUnits.Speed()

    //时间换算
    private val caTime = ConvertingUnits.Time()

    //重量换算
    private val caWeight = ConvertingUnits.Weight()

    //存储换算
    private val caSave = ConvertingUnits.Save()
    /**
     * The layout must contain every view id that is looked up below, or the casts fail.
     */
    override fun setZsLayoutId(): Int {
        return R.layout.activity_unit
    }

    /**
     * Sets the title and default units for the category. It wires the unit pickers and binds the
     * presenter output to the top value.
     */
    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isconver_native", true)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { view: View? -> finish() }
        // The same code is forwarded to the picker as "unitType". This lets the picker offer
        // labels that the evaluate functions recognise.
        type = intent.getIntExtra("type", 0)
        // Each default label set here must match a when branch in the matching evaluate function.
        // An unmatched "from" label leaves the value at zero.
        when (type) {
            11 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "时间换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "秒"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "s"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "分"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "min"
            }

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

            4 -> {
                (findViewById<View>(R.id.tv_title) as TextView).text = "存储换算"
                (findViewById<View>(R.id.tv_top_select) as TextView).text = "字节（BYTE）"
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = "B"
                (findViewById<View>(R.id.tv_down_select) as TextView).text = "千字节（KB）"
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = "KB"
            }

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
        ClickHelper.setOnClick(
            findViewById<TextView>(R.id.tv_top_select),
            object : ClickHelper.OnClickCallback {
                override fun onClick() {
                    val intent = Intent(this@JYUnitConversionActivity, JYSelectUnitActivity::class.java)
                    intent.putExtra("unitType", type)
                    // The request code records which row was tapped, so the result updates only
                    // that row's label and unit.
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
        presenter = CalcPresenter()
        presenter?.setDisplayListener(object : CalcPresenter.DisplayListener {
            // Every presenter display change re-splits the number and recomputes the lower value.
            // The lower value therefore always follows the top text.
            override fun onDisplayChanged(tvDisplay: String?) {
                if (tvDisplay == null) {
                    return
                }
                (findViewById<View>(R.id.tv_top_value) as TextView).text = tvDisplay.replace(",", "")
                // The test is "> 0", so a '.' at index 0 is treated as having no decimal part. The
                // whole text then counts as integer digits.
                if ((findViewById<View>(R.id.tv_top_value) as TextView).text.toString()
                        .indexOf(".") > 0
                ) {
                    // The split is at the first '.'. For "12.345", integerStr is "12" and
                    // decimalStr is "345".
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
                // The result must be recalculated after the split, because the top text has just
                // changed.
                toUpdateDownValue()
            }

            override fun onExpressionChanged(expression: String?) {
            }
        })
    }

    /**
     * Converts the top value from the top unit to the bottom unit and writes the result to
     * tv_down_value. srcStr must parse as a BigDecimal; an empty or non-numeric string makes
     * BigDecimal(String) throw NumberFormatException.
     */
    private fun toUpdateDownValue() {
        val srcStr = (findViewById<View>(R.id.tv_top_value) as TextView).text.toString()
        var r: BigDecimal? = null
        // r stays null only when type matches no category. In that case the lower value is left as
        // it was.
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
        if (r == null) {
            return
        }
        // BigDecimal.toString can use exponent notation, such as "1E+3". That form has no '.', so
        // the whole string lands in iStr.
        var srResStr = r.toString()
        srResStr = srResStr.replace(",", "")
        var iStr = ""
        var dStr = ""
        // This splits at the first '.' in the same way as the top value. For "3.1415", iStr is "3"
        // and dStr is "4".
        if (srResStr.indexOf(".") > 0) {
            iStr = srResStr.substring(0, srResStr.indexOf("."))
            dStr = srResStr.substring(srResStr.indexOf(".") + 1)
        } else {
            iStr = srResStr
            dStr = ""
        }
        // Results with more than 8 integer digits or more than 10 fraction digits are shown
        // through Double.toString. That output may use exponent notation and loses precision
        // beyond a double. For example, 123456789.5 has 9 integer digits and takes this branch.
        if (iStr.length > 8 || dStr.length > 10) {
            (findViewById<View>(R.id.tv_down_value) as TextView).text = r.toDouble().toString();
        } else {
            // Otherwise the result is shown with locale grouping and at most 10 fraction digits.
            // For example, 1234.5 becomes "1,234.5" in a locale that groups with commas.
            nbFormat.setMaximumFractionDigits(10)
            (findViewById<View>(R.id.tv_down_value) as TextView).text = nbFormat.format(r)
        }
    }

    /**
     * This is initialised during construction, before any view callback runs, so it is ready when
     * toUpdateDownValue first uses it.
     */
    private val nbFormat: NumberFormat = NumberFormat.getInstance()

    /**
     * Converts in two steps: from the source label to cubic metres, then to the target label.
     * Cubic metres are the base unit because "立方米" passes the input through unchanged and has no
     * "to" branch. A target label with no branch returns the base value. A source label with no
     * branch yields zero.
     */
    private fun evaluateVolume(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        // Equal labels return the parsed input directly, skipping both conversion steps.
        if (from == to) {
            return BigDecimal(input)
        }
        // "立方分米" reuses the litre conversion and "立方厘米" reuses the millilitre conversion, because
        // they are the same quantities.
        when (from) {
            "升" -> valueBigDecimal = caVolume.fromLiter(input)
            "分升" -> valueBigDecimal = caVolume.fromDeciliter(input)
            "公石" -> valueBigDecimal = caVolume.fromHectoliter(input)
            "厘升" -> valueBigDecimal = caVolume.fromCentiliter(input)
            "毫升" -> valueBigDecimal = caVolume.fromMilliliter(input)
            "亩英尺" -> valueBigDecimal = caVolume.fromAcreFoot(input)
            "立方码" -> valueBigDecimal = caVolume.fromCubicYard(input)
            "立方米" -> valueBigDecimal = BigDecimal(input)
            "英制液体盎司" -> valueBigDecimal = caVolume.fromUkFluidOunce(input)
            "立方分米" -> valueBigDecimal = caVolume.fromLiter(input)
            "立方厘米" -> valueBigDecimal = caVolume.fromMilliliter(input)
            "立方毫米" -> valueBigDecimal = caVolume.fromCubicMillimeter(input)
            "立方英寸" -> valueBigDecimal = caVolume.fromCubicInch(input)
            "立方英尺" -> valueBigDecimal = caVolume.fromCubicFoot(input)
            "美制加仑" -> valueBigDecimal = caVolume.fromUsGallon(input)
            "英制加仑" -> valueBigDecimal = caVolume.fromUkGallon(input)
            "美制液体盎司" -> valueBigDecimal = caVolume.fromUsFluidOunce(input)
        }
        when (to) {
            "升" -> valueBigDecimal = caVolume.toLiter(valueBigDecimal)
            "分升" -> valueBigDecimal = caVolume.toDeciliter(valueBigDecimal)
            "公石" -> valueBigDecimal = caVolume.toHectoliter(valueBigDecimal)
            "厘升" -> valueBigDecimal = caVolume.toCentiliter(valueBigDecimal)
            "毫升" -> valueBigDecimal = caVolume.toMilliliter(valueBigDecimal)
            "亩英尺" -> valueBigDecimal = caVolume.toAcreFoot(valueBigDecimal)
            "立方码" -> valueBigDecimal = caVolume.toCubicYard(valueBigDecimal)
            "英制液体盎司" -> valueBigDecimal = caVolume.toUkFluidOunce(valueBigDecimal)
            "立方分米" -> valueBigDecimal = caVolume.toLiter(valueBigDecimal)
            "立方厘米" -> valueBigDecimal = caVolume.toMilliliter(valueBigDecimal)
            "立方毫米" -> valueBigDecimal = caVolume.toCubicMillimeter(valueBigDecimal)
            "立方英寸" -> valueBigDecimal = caVolume.toCubicInch(valueBigDecimal)
            "立方英尺" -> valueBigDecimal = caVolume.toCubicFoot(valueBigDecimal)
            "美制加仑" -> valueBigDecimal = caVolume.toUsGallon(valueBigDecimal)
            "英制加仑" -> valueBigDecimal = caVolume.toUkGallon(valueBigDecimal)
            "美制液体盎司" -> valueBigDecimal = caVolume.toUsFluidOunce(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Uses the same two-step scheme, with square metres as the base. "平方公里" and "平方千米" are two
     * labels for the same square-kilometre conversion.
     */
    private fun evaluateArea(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }
        when (from) {
            "亩" -> valueBigDecimal = caArea.fromMu(input)
            "顷" -> valueBigDecimal = caArea.fromQing(input)
            "公亩" -> valueBigDecimal = caArea.fromAre(input)
            "公顷" -> valueBigDecimal = caArea.fromHectare(input)
            "英亩" -> valueBigDecimal = caArea.fromAcre(input)
            "平方寸" -> valueBigDecimal = caArea.fromSquareCun(input)
            "平方尺" -> valueBigDecimal = caArea.fromSquareChi(input)
            "平方码" -> valueBigDecimal = caArea.fromSquareYard(input)
            "平方竿" -> valueBigDecimal = caArea.fromSquareRod(input)
            "平方米" -> valueBigDecimal = BigDecimal(input)
            "平方分米" -> valueBigDecimal = caArea.fromSquareDecimeter(input)
            "平方公里" -> valueBigDecimal = caArea.fromSquareKilometer(input)
            "平方千米" -> valueBigDecimal = caArea.fromSquareKilometer(input)
            "平方厘米" -> valueBigDecimal = caArea.fromSquareCentimeter(input)
            "平方微米" -> valueBigDecimal = caArea.fromSquareMicrometer(input)
            "平方毫米" -> valueBigDecimal = caArea.fromSquareMillimeter(input)
            "平方英寸" -> valueBigDecimal = caArea.fromSquareInch(input)
            "平方英尺" -> valueBigDecimal = caArea.fromSquareFoot(input)
            "平方英里" -> valueBigDecimal = caArea.fromSquareMile(input)
        }
        when (to) {
            "亩" -> valueBigDecimal = caArea.toMu(valueBigDecimal)
            "顷" -> valueBigDecimal = caArea.toQing(valueBigDecimal)
            "公亩" -> valueBigDecimal = caArea.toAre(valueBigDecimal)
            "公顷" -> valueBigDecimal = caArea.toHectare(valueBigDecimal)
            "英亩" -> valueBigDecimal = caArea.toAcre(valueBigDecimal)
            "平方寸" -> valueBigDecimal = caArea.toSquareCun(valueBigDecimal)
            "平方尺" -> valueBigDecimal = caArea.toSquareChi(valueBigDecimal)
            "平方码" -> valueBigDecimal = caArea.toSquareYard(valueBigDecimal)
            "平方竿" -> valueBigDecimal = caArea.toSquareRod(valueBigDecimal)
            "平方分米" -> valueBigDecimal = caArea.toSquareDecimeter(valueBigDecimal)
            "平方公里" -> valueBigDecimal = caArea.toSquareKilometer(valueBigDecimal)
            "平方千米" -> valueBigDecimal = caArea.toSquareKilometer(valueBigDecimal)
            "平方厘米" -> valueBigDecimal = caArea.toSquareCentimeter(valueBigDecimal)
            "平方微米" -> valueBigDecimal = caArea.toSquareMicrometer(valueBigDecimal)
            "平方毫米" -> valueBigDecimal = caArea.toSquareMillimeter(valueBigDecimal)
            "平方英寸" -> valueBigDecimal = caArea.toSquareInch(valueBigDecimal)
            "平方英尺" -> valueBigDecimal = caArea.toSquareFoot(valueBigDecimal)
            "平方英里" -> valueBigDecimal = caArea.toSquareMile(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Uses the same two-step scheme, with metres per second as the base, since "米/秒" passes
     * through unchanged.
     */
    private fun evaluateSpeed(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }
        when (from) {
            "千米/小时" -> valueBigDecimal = caSpeed.fromKilometerPerHour(input)
            "光速" -> valueBigDecimal = caSpeed.fromLightSpeed(input)
            "马赫" -> valueBigDecimal = caSpeed.fromMach(input)
            "米/秒" -> valueBigDecimal = BigDecimal(input)
            "千米/分" -> valueBigDecimal = caSpeed.fromKilometerPerMinute(input)
            "千米/秒" -> valueBigDecimal = caSpeed.fromKilometerPerSecond(input)
            "英寸/秒" -> valueBigDecimal = caSpeed.fromInchPerSecond(input)
            "英尺/秒" -> valueBigDecimal = caSpeed.fromFootPerSecond(input)
            "海里/小时" -> valueBigDecimal = caSpeed.fromKnot(input)
            "英里/小时" -> valueBigDecimal = caSpeed.fromMilePerHour(input)
        }

        when (to) {
            "千米/小时" -> valueBigDecimal = caSpeed.toKilometerPerHour(valueBigDecimal)
            "光速" -> valueBigDecimal = caSpeed.toLightSpeed(valueBigDecimal)
            "马赫" -> valueBigDecimal = caSpeed.toMach(valueBigDecimal)
            "千米/分" -> valueBigDecimal = caSpeed.toKilometerPerMinute(valueBigDecimal)
            "千米/秒" -> valueBigDecimal = caSpeed.toKilometerPerSecond(valueBigDecimal)
            "英寸/秒" -> valueBigDecimal = caSpeed.toInchPerSecond(valueBigDecimal)
            "英尺/秒" -> valueBigDecimal = caSpeed.toFootPerSecond(valueBigDecimal)
            "海里/小时" -> valueBigDecimal = caSpeed.toKnot(valueBigDecimal)
            "英里/小时" -> valueBigDecimal = caSpeed.toMilePerHour(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Uses the same two-step scheme, with bytes as the base, since "字节（BYTE）" passes through
     * unchanged. The labels include the full-width brackets and must match the displayed text
     * exactly.
     */
    private fun evaluateSave(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }
        when (from) {
            "兆字节（MB）" -> valueBigDecimal = caSave.fromMegabyte(input)
            "千字节（KB）" -> valueBigDecimal = caSave.fromKilobyte(input)
            "拍字节（PB）" -> valueBigDecimal = caSave.fromPetabyte(input)
            "千兆字节（GB）" -> valueBigDecimal = caSave.fromGigabyte(input)
            "太字节（TB）" -> valueBigDecimal = caSave.fromTerabyte(input)
            "字节（BYTE）" -> valueBigDecimal = BigDecimal(input)
            "比特（BIT）" -> valueBigDecimal = caSave.fromBit(input)
        }

        when (to) {
            "兆字节（MB）" -> valueBigDecimal = caSave.toMegabyte(valueBigDecimal)
            "千字节（KB）" -> valueBigDecimal = caSave.toKilobyte(valueBigDecimal)
            "拍字节（PB）" -> valueBigDecimal = caSave.toPetabyte(valueBigDecimal)
            "千兆字节（GB）" -> valueBigDecimal = caSave.toGigabyte(valueBigDecimal)
            "太字节（TB）" -> valueBigDecimal = caSave.toTerabyte(valueBigDecimal)
            "比特（BIT）" -> valueBigDecimal = caSave.toBit(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Uses the same two-step scheme, with kilograms as the base, since "千克" passes through
     * unchanged.
     */
    private fun evaluateWeight(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }
        when (from) {
            "两" -> valueBigDecimal = caWeight.fromLiang(input)
            "克" -> valueBigDecimal = caWeight.fromGram(input)
            "吨" -> valueBigDecimal = caWeight.fromTon(input)
            "担" -> valueBigDecimal = caWeight.fromDan(input)
            "斤" -> valueBigDecimal = caWeight.fromJin(input)
            "磅" -> valueBigDecimal = caWeight.fromPound(input)
            "钱" -> valueBigDecimal = caWeight.fromQian(input)
            "克拉" -> valueBigDecimal = caWeight.fromCarat(input)
            "公担" -> valueBigDecimal = caWeight.fromQuintal(input)
            "千克" -> valueBigDecimal = BigDecimal(input)
            "微克" -> valueBigDecimal = caWeight.fromMicrogram(input)
            "打兰" -> valueBigDecimal = caWeight.fromDram(input)
            "格令" -> valueBigDecimal = caWeight.fromGrain(input)
            "毫克" -> valueBigDecimal = caWeight.fromMilligram(input)
            "盎司" -> valueBigDecimal = caWeight.fromOunce(input)
            "短吨" -> valueBigDecimal = caWeight.fromShortTon(input)
            "美担" -> valueBigDecimal = caWeight.fromUsHundredweight(input)
            "英担" -> valueBigDecimal = caWeight.fromUkHundredweight(input)
            "英石" -> valueBigDecimal = caWeight.fromStone(input)
            "长吨" -> valueBigDecimal = caWeight.fromLongTon(input)
        }

        when (to) {
            "两" -> valueBigDecimal = caWeight.toLiang(valueBigDecimal)
            "克" -> valueBigDecimal = caWeight.toGram(valueBigDecimal)
            "吨" -> valueBigDecimal = caWeight.toTon(valueBigDecimal)
            "担" -> valueBigDecimal = caWeight.toDan(valueBigDecimal)
            "斤" -> valueBigDecimal = caWeight.toJin(valueBigDecimal)
            "磅" -> valueBigDecimal = caWeight.toPound(valueBigDecimal)
            "钱" -> valueBigDecimal = caWeight.toQian(valueBigDecimal)
            "克拉" -> valueBigDecimal = caWeight.toCarat(valueBigDecimal)
            "公担" -> valueBigDecimal = caWeight.toQuintal(valueBigDecimal)
            "微克" -> valueBigDecimal = caWeight.toMicrogram(valueBigDecimal)
            "打兰" -> valueBigDecimal = caWeight.toDram(valueBigDecimal)
            "格令" -> valueBigDecimal = caWeight.toGrain(valueBigDecimal)
            "毫克" -> valueBigDecimal = caWeight.toMilligram(valueBigDecimal)
            "盎司" -> valueBigDecimal = caWeight.toOunce(valueBigDecimal)
            "短吨" -> valueBigDecimal = caWeight.toShortTon(valueBigDecimal)
            "美担" -> valueBigDecimal = caWeight.toUsHundredweight(valueBigDecimal)
            "英担" -> valueBigDecimal = caWeight.toUkHundredweight(valueBigDecimal)
            "英石" -> valueBigDecimal = caWeight.toStone(valueBigDecimal)
            "长吨" -> valueBigDecimal = caWeight.toLongTon(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Uses the same two-step scheme, with kelvin as the base, since "开尔文" passes through
     * unchanged. Celsius and Fahrenheit therefore go through kelvin rather than a single factor.
     */
    private fun evaluateTemperature(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }

        when (from) {
            "摄氏度" -> valueBigDecimal = caTemp.fromCelsius(input)
            "华氏度" -> valueBigDecimal = caTemp.fromFahrenheit(input)
            "开尔文" -> valueBigDecimal = BigDecimal(input)
            "兰氏度" -> valueBigDecimal = caTemp.fromRankine(input)
            "列氏度" -> valueBigDecimal = caTemp.fromReaumur(input)
        }
        when (to) {
            "摄氏度" -> valueBigDecimal = caTemp.toCelsius(valueBigDecimal)
            "华氏度" -> valueBigDecimal = caTemp.toFahrenheit(valueBigDecimal)
            "兰氏度" -> valueBigDecimal = caTemp.toRankine(valueBigDecimal)
            "列氏度" -> valueBigDecimal = caTemp.toReaumur(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Uses the same two-step scheme, with seconds as the base, since "秒" passes through unchanged.
     * "分" here means minute; the length table uses the same label for a different unit.
     */
    private fun evaluateTime(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }

        when (from) {
            "分" -> valueBigDecimal = caTime.fromMinute(input)
            "周" -> valueBigDecimal = caTime.fromWeek(input)
            "天" -> valueBigDecimal = caTime.fromDay(input)
            "年" -> valueBigDecimal = caTime.fromYear(input)
            "秒" -> valueBigDecimal = BigDecimal(input)
            "小时" -> valueBigDecimal = caTime.fromHour(input)
            "微秒" -> valueBigDecimal = caTime.fromMicrosecond(input)
            "毫秒" -> valueBigDecimal = caTime.fromMillisecond(input)
            "皮秒" -> valueBigDecimal = caTime.fromPicosecond(input)
        }

        when (to) {
            "分" -> valueBigDecimal = caTime.toMinute(valueBigDecimal)
            "周" -> valueBigDecimal = caTime.toWeek(valueBigDecimal)
            "天" -> valueBigDecimal = caTime.toDay(valueBigDecimal)
            "年" -> valueBigDecimal = caTime.toYear(valueBigDecimal)
            "小时" -> valueBigDecimal = caTime.toHour(valueBigDecimal)
            "微秒" -> valueBigDecimal = caTime.toMicrosecond(valueBigDecimal)
            "毫秒" -> valueBigDecimal = caTime.toMillisecond(valueBigDecimal)
            "皮秒" -> valueBigDecimal = caTime.toPicosecond(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Uses the same two-step scheme, with metres as the base. "公里" and "千米" share the kilometre
     * conversion. "分" here is a length unit, not the minute used in evaluateTime.
     */
    private fun evaluateLength(from: String, to: String, input: String): BigDecimal {
        var valueBigDecimal = BigDecimal.ZERO
        if (from == to) {
            return BigDecimal(input)
        }

        when (from) {
            "丈" -> valueBigDecimal = caLength.fromZhang(input)
            "丝" -> valueBigDecimal = caLength.fromSi(input)
            "分" -> valueBigDecimal = caLength.fromFen(input)
            "厘" -> valueBigDecimal = caLength.fromLi(input)
            "寸" -> valueBigDecimal = caLength.fromCun(input)
            "尺" -> valueBigDecimal = caLength.fromChi(input)
            "毫" -> valueBigDecimal = caLength.fromHao(input)
            "码" -> valueBigDecimal = caLength.fromYard(input)
            "米" -> valueBigDecimal = BigDecimal(input)
            "里" -> valueBigDecimal = caLength.fromChineseMile(input)
            "光年" -> valueBigDecimal = caLength.fromLightYear(input)
            "分米" -> valueBigDecimal = caLength.fromDecimeter(input)
            "公里" -> valueBigDecimal = caLength.fromKilometer(input)
            "千米" -> valueBigDecimal = caLength.fromKilometer(input)
            "厘米" -> valueBigDecimal = caLength.fromCentimeter(input)
            "微米" -> valueBigDecimal = caLength.fromMicrometer(input)
            "弗隆" -> valueBigDecimal = caLength.fromFurlong(input)
            "毫米" -> valueBigDecimal = caLength.fromMillimeter(input)
            "海里" -> valueBigDecimal = caLength.fromNauticalMile(input)
            "皮米" -> valueBigDecimal = caLength.fromPicometer(input)
            "纳米" -> valueBigDecimal = caLength.fromNanometer(input)
            "英寸" -> valueBigDecimal = caLength.fromInch(input)
            "英寻" -> valueBigDecimal = caLength.fromFathom(input)
            "英尺" -> valueBigDecimal = caLength.fromFoot(input)
            "英里" -> valueBigDecimal = caLength.fromMile(input)
            "天文单位" -> valueBigDecimal = caLength.fromAstronomicalUnit(input)
            "月球距离" -> valueBigDecimal = caLength.fromLunarDistance(input)
        }

        when (to) {
            "丈" -> valueBigDecimal = caLength.toZhang(valueBigDecimal)
            "丝" -> valueBigDecimal = caLength.toSi(valueBigDecimal)
            "分" -> valueBigDecimal = caLength.toFen(valueBigDecimal)
            "厘" -> valueBigDecimal = caLength.toLi(valueBigDecimal)
            "寸" -> valueBigDecimal = caLength.toCun(valueBigDecimal)
            "尺" -> valueBigDecimal = caLength.toChi(valueBigDecimal)
            "毫" -> valueBigDecimal = caLength.toHao(valueBigDecimal)
            "码" -> valueBigDecimal = caLength.toYard(valueBigDecimal)
            "里" -> valueBigDecimal = caLength.toChineseMile(valueBigDecimal)
            "光年" -> valueBigDecimal = caLength.toLightYear(valueBigDecimal)
            "分米" -> valueBigDecimal = caLength.toDecimeter(valueBigDecimal)
            "公里" -> valueBigDecimal = caLength.toKilometer(valueBigDecimal)
            "千米" -> valueBigDecimal = caLength.toKilometer(valueBigDecimal)
            "厘米" -> valueBigDecimal = caLength.toCentimeter(valueBigDecimal)
            "微米" -> valueBigDecimal = caLength.toMicrometer(valueBigDecimal)
            "弗隆" -> valueBigDecimal = caLength.toFurlong(valueBigDecimal)
            "毫米" -> valueBigDecimal = caLength.toMillimeter(valueBigDecimal)
            "海里" -> valueBigDecimal = caLength.toNauticalMile(valueBigDecimal)
            "皮米" -> valueBigDecimal = caLength.toPicometer(valueBigDecimal)
            "纳米" -> valueBigDecimal = caLength.toNanometer(valueBigDecimal)
            "英寸" -> valueBigDecimal = caLength.toInch(valueBigDecimal)
            "英寻" -> valueBigDecimal = caLength.toFathom(valueBigDecimal)
            "英尺" -> valueBigDecimal = caLength.toFoot(valueBigDecimal)
            "英里" -> valueBigDecimal = caLength.toMile(valueBigDecimal)
            "天文单位" -> valueBigDecimal = caLength.toAstronomicalUnit(valueBigDecimal)
            "月球距离" -> valueBigDecimal = caLength.toLunarDistance(valueBigDecimal)
        }
        return valueBigDecimal
    }

    /**
     * Wires the keypad. Digits go through the length caps below, while erase, clear and decimal
     * point go straight to the presenter.
     */
    override fun initZsData() {
        // 数字按钮
        for (i in 0..9) {
            // Index i of buttonIds must be the button for digit i, because i is the digit
            // appended.
            val digitBtn = findViewById<TextView>(CalcNumpadLayout.CALCULATOR.buttonIds[i])
            digitBtn.setOnClickListener {
                //保留位数限制
                Log.e("digitBtn ", "integerStr=" + integerStr + "--decimalStr=" + decimalStr)
                // This uses the same '.'-at-index->0 test as the display split, so both agree on
                // whether a decimal part exists.
                if ((findViewById<View>(R.id.tv_top_value) as TextView).text.toString()
                        .indexOf(".") > 0
                ) {
                    // With a decimal point present, once decimalStr has 10 digits no more digits
                    // are accepted. For example, "1.1234567890" rejects the next digit.
                    if (integerStr.length <= 10) {
                        if (decimalStr.length > 9) return@setOnClickListener
                    }
                } else {
                    // Without a decimal point, the integer part is capped at 10 digits. The
                    // eleventh digit press is ignored.
                    if (integerStr.length > 9) return@setOnClickListener
                }
                // The digit reaches the display only through the presenter, whose callback then
                // re-splits the text and updates the lower value.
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
     * Applies the unit chosen for one row and recalculates the lower value, whichever row changed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(null!=data){
            // The "UnitBean" extra is read and cast whenever data is non-null, before the request
            // and result codes are checked.
            var unitBean = data.getSerializableExtra("UnitBean") as UnitBean
            // Only RESULT_OK together with a known request code changes a label. Any other
            // combination leaves both rows as they were.
            if (requestCode == REQUEST_CODE_UNIT_TOP && resultCode == RESULT_OK) {
                (findViewById<View>(R.id.tv_top_select) as TextView).text = unitBean.name
                (findViewById<View>(R.id.tv_top_unit) as TextView).text = unitBean.unit
                toUpdateDownValue()
            } else if (requestCode == REQUEST_CODE_UNIT_DOWN && resultCode == RESULT_OK) {
                (findViewById<View>(R.id.tv_down_select) as TextView).text = unitBean.name
                (findViewById<View>(R.id.tv_down_unit) as TextView).text = unitBean.unit
                toUpdateDownValue()
            }
        }
    }
}
