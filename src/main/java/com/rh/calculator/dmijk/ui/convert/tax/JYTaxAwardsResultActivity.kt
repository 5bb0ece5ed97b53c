/*
 * Shows an income tax result for an amount passed in as the string extra "preTaxIncome".
 * initViewZs sets up the header, the back icon and an ad container. initZsData then parses the
 * amount and averages it over 12 months at two decimals. taxAwards picks a bracket from that
 * average, and the screen shows the income, the tax and the income minus tax, each rounded half-up
 * to two decimals.
 */
package com.rh.calculator.dmijk.ui.convert.tax

import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import java.math.BigDecimal

import app.library.base.base.utils.StatusBarUtils
import app.calculator.feature.shared.common.loadAd

/**
 * @Description: 个人所得税结果
 */
class JYTaxAwardsResultActivity : JYBaseActivity() {


    private var monthSalary:String? = null

    /**
     * Set in initZsData before taxAwards runs; taxAwards reads it with !! and fails if it is still
     * null.
     */
    private var preTaxIncome: BigDecimal? = null //工资


    /**
     * The bracket is chosen by the income argument, but the rate and quick deduction are applied
     * to preTaxIncome. Example: 24000 gives an average of 2000.00, which falls in the first
     * bracket, so the tax is 24000 × 0.03 = 720 and the net shown is 23280.00.
     */
    private fun taxAwards(income: BigDecimal): BigDecimal {
        return when {
            income.toDouble() <= 3000 -> {
                preTaxIncome!!.multiply(BigDecimal("0.03"))
            }
            income.toDouble() <= 12000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.1")).subtract(BigDecimal("210"))
            }
            income.toDouble() <= 25000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.2")).subtract(BigDecimal("1410"))
            }
            income.toDouble() <= 35000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.25")).subtract(BigDecimal("2660"))
            }
            income.toDouble() <= 55000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.3")).subtract(BigDecimal("4410"))
            }
            income.toDouble() <= 80000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.35")).subtract(BigDecimal("7160"))
            }
            income.toDouble() > 80000.0 -> {
                preTaxIncome!!.multiply(BigDecimal("0.45")).subtract(BigDecimal("15160"))
            }
            else -> {
                BigDecimal.ZERO   //如果不在税率区间，则返回0
            }
        }

    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        PlateMmkvUtils.set("isconver_native", true)
        findViewById<TextView>(R.id.tv_title).text = "个人所得税计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        val flAdContainer = findViewById<FrameLayout>(R.id.fy_tax_result)
        loadAd(flAdContainer)
    }

    override fun initZsData() {
        // The extra must be a plain numeric string, because the BigDecimal constructor throws on
        // text it cannot parse.
        preTaxIncome =
            BigDecimal(intent.getStringExtra("preTaxIncome"))

        var mountSalary =
            preTaxIncome?.divide(BigDecimal("12"), 2, BigDecimal.ROUND_HALF_UP)    //平均分配到每个月


        val taxThisMonth = mountSalary?.let { taxAwards(it) }

        val handSalary =
            preTaxIncome?.subtract(taxThisMonth)
        findViewById<TextView>(R.id.tv_hand_salary).text =
            handSalary?.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        findViewById<TextView>(R.id.tv_incomeTax).text =
            taxThisMonth?.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        findViewById<TextView>(R.id.tv_preTaxIncome).text =
            preTaxIncome?.setScale(2,BigDecimal.ROUND_HALF_UP).toString()
    }

    override fun setZsLayoutId() = R.layout.activity_tax_awards_result

}
