/*
 * BaseQuickAdapter that binds each StyleBean to an item_style cell.
 */
package com.rh.calculator.dmijk.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.StyleBean
import app.common.ActionCallback.ActionCallback.settings.AppSettings

/**
 * The style grid: each style's swatch, with a check mark on the stored style.
 */
class JYStyleAdapter : BaseQuickAdapter<StyleBean, BaseViewHolder>(R.layout.item_style) {
    override fun convert(holder: BaseViewHolder, item: StyleBean) {
        holder.setImageResource(R.id.iv_style, item.res)
        // The stored main style is read at bind time, so the adapter must be notified after it
        // changes for the mark to move. INVISIBLE keeps the mark's space, so cells don't shift.
        holder.getView<View>(R.id.tv_style_check).visibility =
            if (item.id == AppSettings.getInstance().getMainStyle()) View.VISIBLE else View.INVISIBLE
    }
}
