/*
 * BaseQuickAdapter that binds UnitBean rows and starts with no data.
 */
package com.rh.calculator.dmijk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.UnitBean

/** Rows of the unit picker: the unit's name and its symbol. */
class JYUnitAdapter : BaseQuickAdapter<UnitBean, BaseViewHolder>(R.layout.item_unit, null) {
    /**
     * Both texts are set on every bind because rows are recycled.
     */
    override fun convert(holder: BaseViewHolder, item: UnitBean) {
        holder.setText(R.id.tv_unit_name, item.name)
        holder.setText(R.id.tv_unit_unit, item.unit)
    }
}
