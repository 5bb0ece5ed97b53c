/*
 * Lets the user tick special deduction items and hands the choice back to the calling screen.
 * initViewZs runs first: it may swap the default list for one passed in under "listfrom", and it
 * sets up the non-scrolling list and the back and explanation taps. initZsData then binds itemList
 * to the adapter, and each tap flips one item's isCheck. Leaving by the back key or the back icon
 * goes through finishItem, which totals the checked items and returns the count, the sum and the
 * whole list with RESULT_OK.
 */
package com.rh.calculator.dmijk.ui.convert.tax

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.adapter.JYSpecialItemAdapter
import com.rh.calculator.dmijk.bean.SpecialItem
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils

import kotlinx.android.synthetic.main.activity_select_item.*

import org.jetbrains.anko.startActivity

/**
 * @Description: 选择专项附加扣除
 */
class JYSelectItemActivity : JYBaseActivity() {


    private var specialItemAdapter: JYSpecialItemAdapter? = null

    /**
     * Default choices, all unchecked; the second value is the monthly amount that finishItem adds
     * up for each checked item.
     */
    private var itemList: ArrayList<SpecialItem> = arrayListOf(
        SpecialItem("子女教育", 1000, false),
        SpecialItem("继续教育", 400, false),
        SpecialItem("大病医疗", 0, false),
        SpecialItem("住房贷款利息", 1000, false),
        SpecialItem("住房租金", 1500, false),
        SpecialItem("赡养老人", 2000, false)
    )

    /**
     * Does not call the superclass, so every back press returns a result rather than only closing
     * the screen.
     */
    override fun onBackPressed() {
        finishItem()
    }

    /**
     * For example, with only the 1000 and 400 items checked, the result carries count 2 and sum
     * 1400.
     */
    private fun finishItem() {
        var countItem = 0
        var monthCount = 0
        itemList.forEach {
            if (it.isCheck) {
                countItem++
                monthCount += it.account
            }
        }

        var intent = Intent()
        intent.putExtra("count", countItem)
        intent.putExtra("sum", monthCount)
        intent.putExtra("list", itemList)
        setResult(Activity.RESULT_OK, intent)
        finish()
    }


    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<RelativeLayout>(R.id.rl_tax_top))
        StatusBarUtils.setDarkStatusIcons(this, true)
        PlateMmkvUtils.set("isconver_native", true)
        // An absent or empty incoming list keeps the defaults, so a caller can pass back the list
        // it received earlier to restore the ticks.
        val serializableExtra = intent?.getSerializableExtra("listfrom")
        if (serializableExtra != null) {
            val arrayList = serializableExtra as ArrayList<SpecialItem>
            if (!arrayList.isNullOrEmpty()) {
                itemList = arrayList
            }
        }
        iv_back.setOnClickListener { finishItem() }
        ClickHelper.setClickListener(tv_item_explain, object : ClickHelper.ClickListener {
            override fun onClick() {
                startActivity<JYItemExplainActivity>()
            }
        })
        rcv_special_item.layoutManager =
            object : LinearLayoutManager(this, RecyclerView.VERTICAL, false) {
                override fun canScrollVertically(): Boolean {
                    return false
                }
            }
        specialItemAdapter = JYSpecialItemAdapter()
        rcv_special_item.adapter = specialItemAdapter
    }

    override fun initZsData() {
        specialItemAdapter?.setList(itemList)
        // Flips the tapped item in itemList, which finishItem reads later, and redraws the whole
        // list after each tap.
        specialItemAdapter?.setOnItemClickListener { adapter, view, position ->
            itemList[position].isCheck = !itemList[position].isCheck
            specialItemAdapter?.notifyDataSetChanged()
        }

    }

    override fun setZsLayoutId() = R.layout.activity_select_item



}
