/*
 * Shows a dialog with a fixed grid of eight colour swatches and lets the user pick one as the app
 * style. When the dialog initialises, it loads an ad into its container and then fills a
 * non-scrolling four-column grid from styleList. Tapping a swatch saves that entry's id to
 * AppSettings, rebinds the grid, tells the optional listener and closes the dialog.
 */
package com.rh.calculator.dmijk.dialog

import android.app.Activity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.adapter.JYStyleAdapter
import com.rh.calculator.dmijk.bean.StyleBean
import app.common.ActionCallback.ActionCallback.settings.AppSettings
import app.calculator.feature.shared.common.AdContainerLoader
import kotlinx.android.synthetic.main.dialog_change_style.*

class JYChangeStyleDialog(private val activity: Activity) : BaseDialog(activity) {

    // Optional callback, set directly or through the setter; when it is null, a pick still saves
    // the style and closes.
    var listener: OnSelectButtonListener? = null

    fun setOnSelectButtonListener(listener: OnSelectButtonListener?) {
        this.listener = listener
    }

    override val contentViewId: Int
        get() = R.layout.dialog_change_style

    override fun init() {
        AdContainerLoader.loadAd(activity, findViewById(R.id.fy_change_style), 1)


        // Fixed four-column grid; the list itself never scrolls
        rcv_style.layoutManager = object : GridLayoutManager(activity, 4, RecyclerView.VERTICAL, false) {
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val styleAdapter = JYStyleAdapter()
        rcv_style.adapter = styleAdapter
        // styleList holds eight entries, so the four columns give exactly two rows.
        styleAdapter.setNewData(styleList)
        // The position i indexes styleList directly, so the adapter data must keep the same order;
        // tapping the third swatch stores id 2.
        styleAdapter.setOnItemClickListener { adapter, view, i ->
            AppSettings.instance().styleId = styleList[i].id
            styleAdapter.notifyDataSetChanged()
            // The listener runs after the id is saved, so it can already read the new style from
            // AppSettings.
            listener?.onStyleSelected()
            dismiss()
        }


    }

    override fun setWidthScale(): Float {
        return 0.8f
    }

    override fun setEnterAnim(): Nothing? {
        return null
    }

    override fun setExitAnim(): Nothing? {
        return null
    }

    interface OnSelectButtonListener {
        fun onStyleSelected()
    }


    // Ids run from 0 to 7 and match each entry's list position.
    private val styleList = arrayListOf(
        StyleBean(0, R.drawable.shape_yellow_22),
        StyleBean(1, R.drawable.shape_orange_22),
        StyleBean(2, R.drawable.shape_blue_22),
        StyleBean(3, R.drawable.shape_blue_green_22),
        StyleBean(4, R.drawable.shape_green_22),
        StyleBean(5, R.drawable.shape_simple_blue_22),
        StyleBean(6, R.drawable.shape_red_22),
        StyleBean(7, R.drawable.shape_purple_22),
    )
}
