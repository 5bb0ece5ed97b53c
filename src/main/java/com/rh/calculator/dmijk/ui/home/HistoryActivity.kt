/*
 * Shows the saved calculation history for either the basic or the science calculator, chosen by
 * the "type" intent extra, and lets the user erase it. initViewZs loads the list once, reverses it
 * and hands it to JYHistoryAdapter. The adapter keeps that same list object, so clearing it and
 * calling notifyDataSetChanged empties the screen without building a new adapter. The delete
 * button is visible only while the list has entries, and clearing happens only after the user
 * confirms in DeleteHistoryDialog.
 */
package com.rh.calculator.dmijk.ui.home

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.adapter.JYHistoryAdapter
import com.rh.calculator.dmijk.bean.History
import com.rh.calculator.dmijk.ui.base.JYBaseActivity

import DalsaDex.app.ActionCallback.ActionCallback.dialog.DeleteHistoryDialog
import app.calculator.main.base.history.BasicHistoryManager
import app.calculator.main.base.history.ScienceHistoryManager
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils

class HistoryActivity : JYBaseActivity() {
    /**
     * Picks the history source: 0 reads and clears BasicHistoryManager, and loading treats any
     * other value as ScienceHistoryManager.
     */
    private var type = 0
    private var adapter: JYHistoryAdapter? = null
    /**
     * The adapter holds this same object, so after initViewZs it must be changed in place rather
     * than reassigned.
     */
    private var historyList: MutableList<History> = ArrayList()

    override fun setZsLayoutId(): Int {
        return R.layout.activity_history
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        StatusBarUtils.addStatusBarPadding(this, findViewById<ConstraintLayout>(R.id.rl_top))
        // A missing extra falls back to 0, the basic history.
        type = intent.getIntExtra("type", 0)
        findViewById<RecyclerView>(R.id.rv_history).setLayoutManager(
            LinearLayoutManager(
                this,
                RecyclerView.VERTICAL,
                false
            )
        )
        historyList = if (type == 0) {
            BasicHistoryManager.getHistoryList()
        } else {
            ScienceHistoryManager.getHistoryList()
        }
        // Reversed in place before it reaches the adapter, so [a, b, c] from the manager is shown
        // as c, b, a.
        historyList.reverse()
        adapter = JYHistoryAdapter(this, historyList)
        findViewById<RecyclerView>(R.id.rv_history).setAdapter(adapter)
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        // INVISIBLE keeps the button's space in the layout, so the top bar does not shift when the
        // button hides.
        if (historyList != null && historyList.size > 0) {
            findViewById<TextView>(R.id.tv_delete).setVisibility(View.VISIBLE)
        } else {
            findViewById<TextView>(R.id.tv_delete).setVisibility(View.INVISIBLE)
        }
        ClickHelper.bindClick(findViewById<TextView>(R.id.tv_delete), object :
            ClickHelper.ActionCallback {
            override fun splashAd() {
                // Tapping delete with an empty list opens no dialog.
                if (!historyList.isEmpty()) {
                    val dialog = DeleteHistoryDialog(this@HistoryActivity)
                    dialog.setCallback(object : DeleteHistoryDialog.ActionCallback {
                        override fun onClick() {
                            when (type) {
                                0 -> {
                                    BasicHistoryManager.clear()
                                }

                                1 -> {
                                    ScienceHistoryManager.clear()
                                }
                            }
                            // Emptying the shared list and then notifying the adapter keeps the
                            // shown rows in step with the cleared store.
                            historyList.clear()
                            if (adapter != null) {
                                adapter!!.notifyDataSetChanged()
                            }
                            // Right after clear() the list is empty, so this always takes the else
                            // branch and hides the delete button.
                            if (historyList != null && historyList.size > 0) {
                                findViewById<TextView>(R.id.tv_delete).setVisibility(View.VISIBLE)
                            } else {
                                findViewById<TextView>(R.id.tv_delete).setVisibility(View.INVISIBLE)
                            }
                        }
                    })
                    dialog.show()
                }
            }
        })
    }

    /**
     * Has no body, because initViewZs already reads all the data.
     */
    override fun initZsData() {
    }
}
