/*
 * Shows the result of a monthly salary calculation for a TaxBean handed over by start. The bean is
 * parked in a companion field, then read by initZsData, which turns its percentage rates and the
 * city's contribution bases into personal and employer amounts, derives taxable income and runs it
 * through taxAwards. taxAwards applies annual progressive brackets, so the monthly figure is
 * scaled up by 12 and the tax divided back by 12. Personal deductions, tax and take-home pay go
 * through BigDecimal, while the per-item contribution lines are computed as doubles and formatted
 * to two decimals.
 */
package com.rh.calculator.dmijk.ui.convert.tax

import app.calculator.feature.shared.util.tax.city.CityLimitUtils
import app.library.base.base.utils.StatusBarUtils
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.TaxBean
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import java.math.BigDecimal

class JYTaxSalaryResultActivity : JYBaseActivity() {

    companion object {
        /**
         * Carries the bean from start to initZsData. Being a companion field it is shared by every
         * instance and keeps its value until the next start overwrites it; initZsData reads it
         * with !!, so showing this screen without start having stored a bean throws a
         * NullPointerException.
         */
        private var taxBean: TaxBean? = null

        /**
         * The Intent carries no extras, so the bean must be stored here before the launch for the
         * new screen to see it.
         */
        fun start(activity: Activity, taxBean: TaxBean) {
            Companion.taxBean = taxBean
            activity.startActivity(
                Intent(
                    activity,
                    JYTaxSalaryResultActivity::class.java
                )
            )
        }
    }

    override fun setZsLayoutId(): Int = R.layout.activity_tax_salary_result

    /*计算综合所得个人所得税*/
    private fun taxAwards(income: BigDecimal): BigDecimal {
        //应纳税所得额（月收入-五险一金-0.5W-专项附加扣除）
        //1.应纳税所得额<=36000          应纳税额=应纳税所得额*3%
        //2.36000<应纳税所得额<=144000   应纳税额=应纳税所得额*10%-2520
        //3.144000<应纳税所得额<=300000   应纳税额=应纳税所得额*20%-16920
        //4.300000<应纳税所得额<=420000          应纳税额=应纳税所得额*25%-31920
        //5.420000<应纳税所得额<=660000          应纳税额=应纳税所得额*30%-52920
        //6.660000<应纳税所得额<=960000          应纳税额=应纳税所得额*35%-85920
        //7.960000<应纳税所得额 应纳税额=应纳税所得额*45%-181920

        /*计算个人所得税*/
        var incomeTax: BigDecimal = when {
            // Takes an annual taxable amount. Branches are tested in order, so a boundary value
            // lands in the lower bracket: 36000 hits this 3% branch although the next closed range
            // also contains it, and 144000 hits the 10% branch. Each subtracted constant keeps the
            // tax continuous across a boundary, e.g. 36000*0.1-2520 = 1080 = 36000*0.03.
            income.toDouble() <= 36000.0 -> {
                income.multiply(BigDecimal("0.03"))
            }

            // Example: 42000 gives 4200 - 2520 = 1680, the annual tax in the worked example
            // further down.
            income.toDouble() in 36000.0..144000.0 -> {
                income.multiply(BigDecimal("0.1")).subtract(BigDecimal("2520"))
            }

            income.toDouble() in 144000.0..300000.0 -> {
                income.multiply(BigDecimal("0.2")).subtract(BigDecimal("16920"))
            }

            income.toDouble() in 300000.0..420000.0 -> {
                income.multiply(BigDecimal("0.25")).subtract(BigDecimal("31920"))
            }

            income.toDouble() in 420000.0..660000.0 -> {
                income.multiply(BigDecimal("0.3")).subtract(BigDecimal("52920"))
            }

            income.toDouble() in 660000.0..960000.0 -> {
                income.multiply(BigDecimal("0.35")).subtract(BigDecimal("85920"))
            }

            else -> {
                if (income.toDouble() > 960000.0) {
                    // At the boundary 960000 gives 432000 - 181920 = 250080, the same as
                    // 960000*0.35 - 85920, so the two top brackets meet.
                    income.multiply(BigDecimal("0.45")).subtract(BigDecimal("181920"))
                } else {
                    BigDecimal.ZERO
                }
            }
        }

        return incomeTax
    }

    override fun initViewZs(savedInstanceState: Bundle?) {

        // Pads the top bar by the status bar height and asks for dark status icons.
        StatusBarUtils.instance.addStatusBarPadding(
            this,
            findViewById<RelativeLayout>(R.id.rl_top)
        )
        StatusBarUtils.instance.setDarkStatusIcons(this, true)
        // Writes true under the isconver_native key through PlateMmkvUtils each time the views are
        // set up.
        PlateMmkvUtils.set("isconver_native", true)
        findViewById<TextView>(R.id.tv_title).text = "工资计算结果"
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
    }

    /**
     * preTaxIncome is parsed with toBigDecimal, which throws NumberFormatException for empty or
     * non-numeric text, while each rate field below falls back to 0.0 when null or empty. Rates
     * are percentages: each is multiplied by 0.01 and by a base that CityLimitUtils returns for
     * the pre-tax wage and city, e.g. a rate of 8 on a base of 10000 gives 800.
     */
    override fun initZsData() {
        // 应纳税月收入额
        val preTaxIncome = taxBean!!.preTaxIncome
            .toBigDecimal().setScale(2, BigDecimal.ROUND_HALF_UP)
        //个人-养老保险（缴费基数 * 缴费比例）
        val personalPension =
            if (taxBean?.personalPension.isNullOrEmpty()) 0.0 else taxBean?.personalPension!!.toDouble()
        //个人-医疗保险
        val personalTreatment =
            if (taxBean?.personalTreatment.isNullOrEmpty()) 0.0 else taxBean?.personalTreatment!!.toDouble()
        //个人-失业保险
        val personalUnemployment =
            if (taxBean?.personalUnemployment.isNullOrEmpty()) 0.0 else taxBean?.personalUnemployment!!.toDouble()
        //个人-工伤保险
        val personalInjury =
            if (taxBean?.personalInjury.isNullOrEmpty()) 0.0 else taxBean?.personalInjury!!.toDouble()
        //个人-生育保险
        val personalFertility =
            if (taxBean?.personalFertility.isNullOrEmpty()) 0.0 else taxBean?.personalFertility!!.toDouble()
        //计算缴纳五险一金所用的基数
        val wagesCradleToSlot =
            if (taxBean?.preTaxIncome.isNullOrEmpty()) 0.0 else taxBean?.preTaxIncome!!.toDouble()

        //个人-公积金
        val personalProvidentFund =
            if (taxBean?.personalProvidentFund.isNullOrEmpty()) 0.0 else taxBean?.personalProvidentFund!!.toDouble()
        // Shown rounded half-up to two places; this rounded value is also the one used in all
        // later BigDecimal arithmetic.
        findViewById<TextView>(R.id.tv_preTaxIncome).text =
            preTaxIncome.toString()
        //应缴纳的五险一金
        val totalPersonalSocialSecurity =
            ((personalPension + personalTreatment + personalUnemployment + personalInjury + personalFertility) * 0.01) *
                    CityLimitUtils.getSocialSecurityBase(wagesCradleToSlot, taxBean!!.city)
        // The five personal rates are summed before a single multiplication, so this total equals
        // the sum of the five personal per-item lines shown below, up to display rounding.
        findViewById<TextView>(R.id.tv_total_personal_social_security).text =
            java.lang.String.format("%.2f", totalPersonalSocialSecurity)

        //应缴纳的公积金
        val personalFund =
            (personalProvidentFund * 0.01) * CityLimitUtils.getProvidentFundBase(
                wagesCradleToSlot,
                taxBean!!.city
            )
        // The fund uses getProvidentFundBase, a separate base from the social security one, so the
        // two can differ for the same wage and city.
        findViewById<TextView>(R.id.tv_total_personal_provident_fund).text =
            java.lang.String.format("%.2f", personalFund)

        // BigDecimal(Double) keeps the exact binary value of the double, so these deductions carry
        // long decimal expansions until the final setScale calls.
        val socialSecurity = BigDecimal(totalPersonalSocialSecurity)//五险
        val providentFund = BigDecimal(personalFund)//公积金
        // specialItem goes through the BigDecimal string constructor, so empty or non-numeric text
        // throws here rather than falling back to zero as the rates do.
        val specialDeduction = BigDecimal(taxBean!!.specialItem)//专项附加扣除
        val baseDeduction = BigDecimal("5000")//基础扣除
        // Taxable income is pre-tax income minus social insurance, fund, special deduction and the
        // fixed 5000. For example, 10000 - 1000 - 500 - 0 - 5000 = 3500. The brackets are annual,
        // so 3500 is scaled to 42000, taxed to 1680 a year, and divided back to 140 a month.
        val incomePreTax = preTaxIncome
            .subtract(socialSecurity)
            .subtract(providentFund)
            .subtract(specialDeduction)
            .subtract(baseDeduction)
        // Zero or negative taxable income gives zero tax without calling taxAwards. Otherwise the
        // monthly amount is annualised, taxed and divided by 12 keeping ten decimal places;
        // rounding to cents happens only for display.
        val incomeTax = if (incomePreTax.toDouble() <= 0) BigDecimal.ZERO else taxAwards(
            incomePreTax.multiply(BigDecimal("12"))
        ).divide(BigDecimal("12"), 10, BigDecimal.ROUND_HALF_UP)//个人所得税
        findViewById<TextView>(R.id.tv_incomeTax).text =
            incomeTax.setScale(2, BigDecimal.ROUND_HALF_UP).toString()

        /*个人承担总金额 = 个人缴纳五险一金的总金额 + 个人所得税*/
        val personalTotal = socialSecurity + providentFund + incomeTax
        // The total adds the unrounded contribution and tax values, so it can differ by a cent
        // from the sum of the figures shown on screen.
        findViewById<TextView>(R.id.tv_personal_amount).text =
            personalTotal.setScale(2, BigDecimal.ROUND_HALF_UP).toString()

        /*税后工资=  应纳税月收入额 - 个人承担总金额*/
        val incomeAfterTax = preTaxIncome.subtract(personalTotal)
        // Take-home pay is the rounded pre-tax income minus that total; in the worked example
        // 10000 - 1000 - 500 - 140 = 8360.
        findViewById<TextView>(R.id.tv_hand_salary).text =
            incomeAfterTax.setScale(2, BigDecimal.ROUND_HALF_UP).toString()

        //单位-养老保险（缴费基数 * 缴费比例）
        val unitPension =
            if (taxBean?.unitPension.isNullOrEmpty()) 0.0 else taxBean?.unitPension!!.toDouble()
        //单位-医疗保险
        val unitTreatment =
            if (taxBean?.unitTreatment.isNullOrEmpty()) 0.0 else taxBean?.unitTreatment!!.toDouble()
        //单位-失业保险
        val unitUnemployment =
            if (taxBean?.unitUnemployment.isNullOrEmpty()) 0.0 else taxBean?.unitUnemployment!!.toDouble()
        //单位-工伤保险
        val unitInjury =
            if (taxBean?.unitInjury.isNullOrEmpty()) 0.0 else taxBean?.unitInjury!!.toDouble()
        //单位-生育保险
        val unitFertility =
            if (taxBean?.unitFertility.isNullOrEmpty()) 0.0 else taxBean?.unitFertility!!.toDouble()
        //单位-公积金
        val unitProvidentFund =
            if (taxBean?.unitProvidentFund.isNullOrEmpty()) 0.0 else taxBean?.unitProvidentFund!!.toDouble()
        // 公司为该员工缴纳的保险和公积金总金额 = 公司承担的五险一金的总额 * 缴费基数 + 公积金
        val totalUnitSocialSecurity =
            (unitPension + unitTreatment + unitUnemployment + unitInjury + unitFertility) * .01

        // Employer fund uses the same fund base as the personal fund, only with the employer rate.
        val unitFund = (unitProvidentFund * 0.01) * CityLimitUtils.getProvidentFundBase(
            wagesCradleToSlot,
            taxBean!!.city
        )

        // Employer total is the summed employer rates, already scaled by 0.01, times the social
        // security base, plus the employer fund. It is only displayed and does not enter the
        // personal total or take-home pay.
        val unitTotal =
            totalUnitSocialSecurity * CityLimitUtils.getSocialSecurityBase(
                wagesCradleToSlot,
                taxBean!!.city
            ) + unitFund
        findViewById<TextView>(R.id.tv_unit_amount).text =
            java.lang.String.format("%.2f", unitTotal)

        // Each per-item line repeats the rate * 0.01 * base formula for one insurance, personal
        // then employer, calling CityLimitUtils again for every item; these results are only
        // displayed and never reused.
        findViewById<TextView>(R.id.tv_personal_pension).text = java.lang.String.format(
            "%.2f",
            (personalPension * 0.01) * CityLimitUtils.getSocialSecurityBase(
                wagesCradleToSlot,
                taxBean!!.city
            )
        )
        findViewById<TextView>(R.id.tv_unit_pension).text = java.lang.String.format(
            "%.2f",
            (unitPension * 0.01) * CityLimitUtils.getSocialSecurityBase(wagesCradleToSlot, taxBean!!.city)
        )
        findViewById<TextView>(R.id.tv_personal_treatment).text = java.lang.String.format(
            "%.2f",
            (personalTreatment * 0.01) * CityLimitUtils.getSocialSecurityBase(
                wagesCradleToSlot,
                taxBean!!.city
            )
        )
        findViewById<TextView>(R.id.tv_unit_treatment).text = java.lang.String.format(
            "%.2f",
            (unitTreatment * 0.01) * CityLimitUtils.getSocialSecurityBase(wagesCradleToSlot, taxBean!!.city)
        )
        findViewById<TextView>(R.id.tv_personal_unemployment).text = java.lang.String.format(
            "%.2f",
            (personalUnemployment * 0.01) * CityLimitUtils.getSocialSecurityBase(
                wagesCradleToSlot,
                taxBean!!.city
            )
        )
        findViewById<TextView>(R.id.tv_unit_unemployment).text = java.lang.String.format(
            "%.2f",
            (unitUnemployment * 0.01) * CityLimitUtils.getSocialSecurityBase(
                wagesCradleToSlot,
                taxBean!!.city
            )
        )
        findViewById<TextView>(R.id.tv_personal_injury).text = java.lang.String.format(
            "%.2f",
            (personalInjury * 0.01) * CityLimitUtils.getSocialSecurityBase(
                wagesCradleToSlot,
                taxBean!!.city
            )
        )
        findViewById<TextView>(R.id.tv_unit_injury).text = java.lang.String.format(
            "%.2f",
            (unitInjury * 0.01) * CityLimitUtils.getSocialSecurityBase(wagesCradleToSlot, taxBean!!.city)
        )
        findViewById<TextView>(R.id.tv_personal_fertility).text = java.lang.String.format(
            "%.2f",
            (personalFertility * 0.01) * CityLimitUtils.getSocialSecurityBase(
                wagesCradleToSlot,
                taxBean!!.city
            )
        )
        findViewById<TextView>(R.id.tv_unit_fertility).text = java.lang.String.format(
            "%.2f",
            (unitFertility * 0.01) * CityLimitUtils.getSocialSecurityBase(wagesCradleToSlot, taxBean!!.city)
        )
        // Both fund lines use the fund base, matching personalFund and unitFund above, so they
        // show the same values as those totals.
        findViewById<TextView>(R.id.tv_personal_provident_fund).text = java.lang.String.format(
            "%.2f",
            (personalProvidentFund * 0.01) * CityLimitUtils.getProvidentFundBase(
                wagesCradleToSlot,
                taxBean!!.city
            )
        )
        findViewById<TextView>(R.id.tv_unit_provident_fund).text = java.lang.String.format(
            "%.2f",
            (unitProvidentFund * 0.01) * CityLimitUtils.getProvidentFundBase(
                wagesCradleToSlot,
                taxBean!!.city
            )
        )

    }

}
