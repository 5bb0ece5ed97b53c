/*
 * Collects the provident fund page's amount, rate and term text, together with its selected type,
 * into a Mortgage. It then passes the Mortgage to the activity's calculate step.
 */
package com.rh.calculator.dmijk.ui.convert.mortgage

import android.widget.EditText
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.Mortgage

class ProvidentFundClickAction(private val activity: JYMortgageActivity) : () -> Unit {

    override fun invoke() {
        val type = JYMortgageActivity.getProvidentFundType(activity)
        // Fields are looked up in the view from getProvidentFundView. Their text is passed on
        // unparsed, so an empty field gives an empty string.
        val amount = JYMortgageActivity.getProvidentFundView(activity)
                .findViewById<EditText>(R.id.et_mor_provident_fund_amount).text.toString()
        val rate = JYMortgageActivity.getProvidentFundView(activity)
                .findViewById<EditText>(R.id.et_mor_provident_fund_rate).text.toString()
        val time = JYMortgageActivity.getProvidentFundView(activity)
                .findViewById<EditText>(R.id.et_mor_provident_fund_time).text.toString()
        // The values go into the fund fields, so the business amount and rate keep their defaults.
        val mortgage = Mortgage(type, fundAmount = amount, fundRate = rate, accruedTime = time)
        JYMortgageActivity.calculate(activity, mortgage)
    }
}
