/*
 * Binds each note to a grid card by picking the note's image resource or a default, building a
 * date line and an am/pm time line from its time parts, and setting the title and content text.
 */
package com.rh.calculator.dmijk.ui.notebook

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.rh.calculator.dmijk.R
import app.tools.calculator.calculator.ui.notebook.Note as NotebookBean

class NotebookAdapter : BaseQuickAdapter<NotebookBean, BaseViewHolder>(R.layout.item_notebook) {
    override fun convert(holder: BaseViewHolder, item: NotebookBean) {
        val value = item.stateHolder
        // A null stateHolder falls back to the default notebook icon; otherwise its value is used
        // as the drawable id.
        if (value!=null){
            holder.setImageResource(R.id.iv_notebook_image,value.value)
        }else{
            holder.setImageResource(R.id.iv_notebook_image,R.mipmap.icon_notebook_one)
        }
        // Positions 1 and 2 of timeParts form the date, so parts y, 3, 7 show 3/7; positions 4 and
        // 5 below are joined by a colon without zero padding.
        holder.setText(R.id.tv_notebook_date,item.timeParts?.get(1).toString()+"/" +item.timeParts?.get(2).toString())
        // The !! throws when timeParts is null; hour-of-day values 0 to 11 show 上午, 12 and up show 下午.
        holder.setText(R.id.tv_notebook_day,"  "+(if (item.timeParts?.get(3)!!<12) {
            "上午"
        } else{
            "下午"
        })+item.timeParts?.get(4).toString()+":"+item.timeParts?.get(5).toString())
        holder.setText(R.id.tv_notebook_title,item.title)
        holder.setText(R.id.tv_notebook_content,item.content)
    }
}
