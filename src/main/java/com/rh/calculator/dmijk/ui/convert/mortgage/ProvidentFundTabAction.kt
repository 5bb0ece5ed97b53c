/*
 * Selects page index 1 of the ViewPager, the provident fund page, then highlights its tab once
 * resetTabs has run.
 */
package com.rh.calculator.dmijk.ui.convert.mortgage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.rh.calculator.dmijk.R

class ProvidentFundTabAction(private val activity: JYMortgageActivity) : () -> Unit {

    override fun invoke() {
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 1
        JYMortgageActivity.resetTabs(activity)
        // This is set after resetTabs, so the indicator shown above and this text color are the
        // final tab state.
        activity.findViewById<ImageView>(R.id.iv_provident_fund).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_mor_btn_provident_fund).setTextColor(activity.resources.getColor(R.color.color_484848))
    }
}
