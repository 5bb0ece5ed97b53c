/*
 * Binds each string of the adapter's data to the tv_cly text of its item_cly row.
 */
package com.rh.calculator.dmijk.ui.tools

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rh.calculator.dmijk.R

/**
 * The rows of the list picker (UnitSelectDialog): one text each, in the order given.
 */
class ClyAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_cly) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_cly, item)
    }
}
