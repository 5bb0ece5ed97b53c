/*
 * Switches the mortgage screen to the first page of its ViewPager and marks that page's tab, as a
 * no-argument function the activity can run.
 */
package com.rh.calculator.dmijk.ui.convert.mortgage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.rh.calculator.dmijk.R

class BusinessTabAction(private val activity: JYMortgageActivity) : () -> Unit {

    override fun invoke() {
        // Page index 0 goes with this tab; the combination tab uses 2 and the provident fund tab
        // uses 1.
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 0
        JYMortgageActivity.resetTabs(activity)
        // This is set after resetTabs, so this tab's indicator and text color are the last changes
        // made.
        activity.findViewById<ImageView>(R.id.iv_business).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_mor_btn_business).setTextColor(activity.resources.getColor(R.color.color_484848))
    }

}
