/*
 * BaseQuickAdapter that binds each SpecialItem to an item_special_item row.
 */
package com.rh.calculator.dmijk.adapter

import android.widget.CheckBox
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.SpecialItem

/** Rows of the special deduction picker: name, monthly amount in yuan and whether it is chosen. */
class JYSpecialItemAdapter : BaseQuickAdapter<SpecialItem, BaseViewHolder>(R.layout.item_special_item, null) {
    override fun convert(holder: BaseViewHolder, item: SpecialItem) {
        holder.setText(R.id.tv_item_name, item.name)
        // Prints the raw Int with 元 appended, so 1000 shows as 1000元.
        holder.setText(R.id.tv_item_account, "${item.account}元")
        // Set on every bind so a recycled row never keeps another item's check; this bind only
        // reads isCheck.
        holder.getView<CheckBox>(R.id.cb_item_check).isChecked = item.isCheck
    }
}
