/*
 * Builds a Mortgage from the commercial page's amount and rate fields and a term fixed when the
 * action is created. It then passes the Mortgage to the activity's calculate step.
 */
package com.rh.calculator.dmijk.ui.convert.mortgage

import android.widget.EditText
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.Mortgage

/**
 * Unlike the other click actions, the term comes from the constructor and is not read from a field
 * at click time, so every run uses the value given here.
 */
class CommercialClickAction(private val activity: JYMortgageActivity,
                            private val time: String) : () -> Unit {

    override fun invoke() {
        val type = JYMortgageActivity.getCommercialType(activity)
        val amount = JYMortgageActivity.getCommercialView(activity).findViewById<EditText>(R.id.et_mor_amount).text.toString()
        val rate = JYMortgageActivity.getCommercialView(activity).findViewById<EditText>(R.id.et_mor_rate).text.toString()
        val accruedTime = time
        // Only the business fields and the term are set here, so the fund fields keep their
        // defaults.
        val mortgage = Mortgage(type,businessAmount = amount, businessRate = rate,
                accruedTime = accruedTime)
        JYMortgageActivity.calculate(activity, mortgage)
    }
}
