/*
 * Binds each MortgageMonth to an item_month row, scaling every amount by 10000 and showing two
 * decimals; for example, principal 0.0523 shows "523.00".
 */
package com.rh.calculator.dmijk.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.bean.MortgageMonth

class JYMortgageMonthAdapter : BaseQuickAdapter<MortgageMonth, BaseViewHolder>(R.layout.item_month, null){
    override fun convert(holder: BaseViewHolder, item: MortgageMonth) {
        // The period label comes from the row position, so position 0 shows period 1.
        holder.setText(R.id.tv_num,"第${holder.adapterPosition+1}期")
        holder.setText(R.id.tv_month_pay,String.format("%.2f",item.monthlyPayment*10000))
        holder.setText(R.id.tv_local_pay,String.format("%.2f",item.principal*10000))
        holder.setText(R.id.tv_extra_pay,String.format("%.2f",item.interest*10000))
        holder.setText(R.id.tv_last_pay,String.format("%.2f",item.remainingLoan*10000))
    }
}
