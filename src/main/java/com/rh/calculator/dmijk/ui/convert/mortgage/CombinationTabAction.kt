/*
 * Moves the ViewPager to page index 2 and highlights the combination tab after tab state is reset
 * through resetTabs.
 */
package com.rh.calculator.dmijk.ui.convert.mortgage

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.rh.calculator.dmijk.R

class CombinationTabAction(private val activity: JYMortgageActivity) : () -> Unit {

    override fun invoke() {
        activity.findViewById<ViewPager>(R.id.viewPager).currentItem = 2
        JYMortgageActivity.resetTabs(activity)
        // This runs after resetTabs, so the indicator shown here and the text color set below are
        // the last changes made to the tabs.
        activity.findViewById<ImageView>(R.id.iv_combination).visibility = View.VISIBLE
        activity.findViewById<TextView>(R.id.tv_mor_btn_combination)
                .setTextColor(activity.resources.getColor(R.color.color_484848))
    }
}
