/*
 * Reads the combination page's five text fields, a business amount and rate, a fund amount and
 * rate, and one shared term, and builds one Mortgage from them with the page's selected type. It
 * then passes that Mortgage to the activity's calculate step.
 */
package com.rh.calculator.dmijk.ui.convert.mortgage

import android.widget.EditText
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.Mortgage

class CombinationClickAction(private val activity: JYMortgageActivity) : () -> Unit {

    override fun invoke() {
        val type = JYMortgageActivity.getCombinationType(activity)
        // Each field is looked up in the view from getCombinationView, not in the activity. The
        // text is passed on unparsed, so an empty field gives an empty string.
        val businessAmount : String = JYMortgageActivity.getCombinationView(activity).findViewById<EditText>(R.id.et_mor_bus_amount).text.toString()
        val businessRate : String = JYMortgageActivity.getCombinationView(activity).findViewById<EditText>(R.id.et_mor_bus_rate).text.toString()
        val fundAmount : String = JYMortgageActivity.getCombinationView(activity).findViewById<EditText>(R.id.et_mor_fund_amount).text.toString()
        val fundRate : String = JYMortgageActivity.getCombinationView(activity).findViewById<EditText>(R.id.et_mor_fund_rate).text.toString()
        val comTime
     : String = JYMortgageActivity.getCombinationView(activity).findViewById<EditText>(R.id.et_mor_com_time).text.toString()
        // Named arguments leave any Mortgage field not given here at its default.
        val mortgage = Mortgage(type, businessAmount = businessAmount, businessRate = businessRate,
                fundAmount = fundAmount, fundRate = fundRate, accruedTime = comTime)
        JYMortgageActivity.calculate(activity, mortgage)
    }
}
