/*
 * Builds and caches a bottom history popup for either the basic or the scientific calculator, with
 * browse, multi-select and delete modes over the records held by BasicHistoryManager or
 * ScienceHistoryManager. The view references, the displayed list, the adapter and the mode flags
 * are all local variables that the callback's closures capture and share. Control flows from
 * getPopWindowChildView, which binds views and wires the listeners, into init, which refreshes
 * button state and calls dealData to rebuild the list. Every delete ends by calling init again, so
 * the list is always reloaded from the manager rather than edited in place.
 */
package com.rh.calculator.dmijk.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.adapter.JYHistoryAdapter
import com.rh.calculator.dmijk.bean.History
import DalsaDex.app.ActionCallback.ActionCallback.dialog.DeleteHistoryDialog
import app.calculator.feature.shared.common.runWhenActive
import app.calculator.feature.shared.common.showBanner
import app.calculator.main.base.history.BasicHistoryManager
import app.calculator.main.base.history.ScienceHistoryManager
import com.rh.calculator.dmijk.view.CommonPoPWindow

object HistoryPopUtil {

    /**
     * Only the most recently built window is kept; the back button's dismiss goes through this
     * field, so building a new popup replaces the one it closes.
     */
    @SuppressLint("StaticFieldLeak")
    private var mHistoryPopupWindow: CommonPoPWindow? = null

    /**
     * type 0 selects the basic history and 1 the scientific one; init and dealData read the
     * scientific list for any value other than 0, but deletion acts only for 0 or 1.
     */
    fun initHistoryPopuWindow(activity: Activity, popHeight: Int, type: Int): CommonPoPWindow? {
        var rlSelectAll: RelativeLayout? = null
        var tvSelectNum: TextView? = null
        var tvEdit: TextView? = null
        var tvBack: TextView? = null
        var cbAll: CheckBox? = null
        var rcvHistory: RecyclerView? = null
        var fyHistory: FrameLayout? = null
        // True means browse mode, so the next tap on the edit label enters edit mode; the flag is
        // flipped after each toggle.
        var canEdit = true
        // The adapter holds this same list instance, so dealData refills it in place rather than
        // replacing it.
        val mHistoryList: MutableList<History> = ArrayList<History>()
        var adapter: JYHistoryAdapter? = null
        // Shared by the select-all box, the per-row selection listener and the delete callback,
        // which together keep it in step with the rows' checked state.
        var isAllSelected = false
        mHistoryPopupWindow = CommonPoPWindow(
            activity,
            object : CommonPoPWindow.PopCallback {

                // Binds every view from the inflated layout first, because the listeners and init
                // below read these captured references.
                override fun getPopWindowChildView(mMenuView: View?) {
                    rlSelectAll = mMenuView?.findViewById(R.id.rl_select_all)
                    cbAll = mMenuView?.findViewById(R.id.cb_all)
                    tvSelectNum = mMenuView?.findViewById(R.id.tv_select_num)
                    rcvHistory = mMenuView?.findViewById(R.id.rcv_history)
                    fyHistory = mMenuView?.findViewById(R.id.fy_history)
                    tvEdit = mMenuView?.findViewById(R.id.tv_edit)
                    tvBack = mMenuView?.findViewById(R.id.tv_back)
                    rcvHistory?.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)

                    tvBack?.setOnClickListener {
                        activity.runWhenActive {
                            // The same label serves as back and as delete; its text, set by the
                            // edit toggle and by init, decides which action a tap takes.
                            if (TextUtils.equals(tvBack?.text.toString(), "删除")) {
                                DeleteHistoryDialog(activity).apply {
                                    setCallback(object : DeleteHistoryDialog.ActionCallback {
                                        override fun onClick() {
                                            var deleteString = ""
                                            // With everything selected the whole store is cleared
                                            // in one call instead of removing records one id at a
                                            // time.
                                            if (isAllSelected) {
                                                if (mHistoryList.size > 0) {
                                                    for (data in mHistoryList) {
                                                        deleteString += data.id.toString() + ","
                                                    }
                                                    cbAll?.isChecked = false
                                                    tvSelectNum?.text = "已选择0项"
                                                    tvBack?.isEnabled = false
                                                    if (type == 0) {
                                                        BasicHistoryManager.clear()
                                                    } else if (type == 1) {
                                                        ScienceHistoryManager.clear()
                                                    }
                                                    // Reloads from the now empty store, so init disables
                                                    // editing and restores the browse labels.
                                                    init()
                                                }
                                            } else {
                                                if (mHistoryList.size > 0) {
                                                    for (data in mHistoryList) {
                                                        // Collects ids as a comma-joined string, e.g.
                                                        // selected ids 3 and 5 give "3,5,".
                                                        if (data.isSelected!!) {
                                                            deleteString += data.id.toString() + ","
                                                        }
                                                    }
                                                    cbAll?.isChecked = false
                                                    tvSelectNum?.text = "已选择0项"
                                                    tvBack?.isEnabled = false
                                                    if (!TextUtils.isEmpty(deleteString)) {
                                                        // Splitting "3,5," yields "3", "5" and a trailing
                                                        // empty entry, which the isEmpty check skips.
                                                        val deleteArray = deleteString.split(",")
                                                        deleteArray.forEach { item ->
                                                            if (!TextUtils.isEmpty(item)) {
                                                                if (type == 0) {
                                                                    BasicHistoryManager.removeHistory(
                                                                        BasicHistoryManager.findHistory(item)!!
                                                                    )
                                                                } else if (type == 1) {
                                                                    ScienceHistoryManager.removeHistory(
                                                                        ScienceHistoryManager.findHistory(item)!!
                                                                    )
                                                                }
                                                                // Runs after each removal, rebuilding mHistoryList
                                                                // from the manager; the loop walks the split ids,
                                                                // not mHistoryList, so the rebuild does not disturb
                                                                // it.
                                                                init()
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    })
                                    show()
                                }
                            } else {
                                // Outside delete mode the label acts as back and closes the cached
                                // popup.
                                mHistoryPopupWindow?.dismiss()
                            }
                        }
                    }

                    tvEdit?.setOnClickListener {
                        activity.runWhenActive {
                            // Entering edit mode swaps the labels to cancel and delete and shows
                            // the select-all row; leaving restores them and re-enables back, which
                            // a selection with no rows checked could have disabled.
                            if (canEdit) {
                                tvEdit?.text = "取消"
                                tvBack?.text = "删除"
                                rlSelectAll?.visibility = View.VISIBLE
                            } else {
                                tvEdit?.text = "编辑"
                                tvBack?.text = "返回"
                                tvBack?.isEnabled = true
                                rlSelectAll?.visibility = View.GONE
                            }
                            canEdit = !canEdit
                            // After the flip, canEdit is false while editing, so the row
                            // checkboxes show only in edit mode.
                            adapter?.setCheckBoxHidden(canEdit) // 设置 CheckBox 显示状态
                            adapter?.notifyDataSetChanged()
                        }
                    }

                    cbAll?.setOnClickListener {
                        // The flag is toggled first and then forced onto the box, so the box
                        // mirrors the flag rather than its own click state.
                        isAllSelected = !isAllSelected

                        Log.e("全选", isAllSelected.toString())
                        cbAll?.isChecked = isAllSelected
                        if (isAllSelected) {
                            if (mHistoryList.isNotEmpty()) {
                                // The count leaves out the ad row added in dealData.
                                tvSelectNum?.text = "已选择${mHistoryList.count { it.itemType == 1 }}项"
                            } else {
                                tvSelectNum?.text = "已选择0项"
                            }
                            // Deleting is enabled only while something is selected.
                            tvBack?.isEnabled = true
                        } else {
                            tvSelectNum?.text = "已选择0项"
                            tvBack?.isEnabled = false
                        }

                        // 更新所有项的选中状态
                        mHistoryList.forEach { data ->
                            if (data.itemType == 1) data.isSelected = isAllSelected
                        }
                        // Rows are redrawn so every checkbox reflects the new selection state.
                        adapter?.notifyDataSetChanged()
                    }

                    init()
                    // The banner is placed into the frame container once the list has been loaded.
                    activity.showBanner(fyHistory!!)
                }

                private fun init() {
                    // Reads the list only to set button state; dealData fetches it again to build
                    // the rows.
                    val data = if (type == 0) {
                        BasicHistoryManager.getHistoryList()
                    } else {
                        ScienceHistoryManager.getHistoryList()
                    }
                    Log.e("historyList ", data.toString())
                    // An empty history disables editing and puts the back label into back mode, so
                    // the delete branch cannot be reached with nothing to delete.
                    if (data.size <= 0) {
                        tvEdit?.isEnabled = false
                        tvBack?.isEnabled = true
                        tvEdit?.text = "编辑"
                        tvBack?.text = "返回"
                        rlSelectAll?.visibility = View.GONE
                    } else {
                        tvEdit?.isEnabled = true
                    }
                    dealData()
                }

                private fun dealData() {
                    mHistoryList.clear()
                    val data = if (type == 0) {
                        BasicHistoryManager.getHistoryList()
                    } else {
                        ScienceHistoryManager.getHistoryList()
                    }
                    // 倒序排列，非空时在第二个位置插入占位项
                    data.reverse()
                    // Example: stored [A, B, C] becomes [C, B, A], then [C, placeholder, B, A]; a
                    // single record [A] gives [A, placeholder]. The check matters because
                    // inserting at index 1 into an empty list throws IndexOutOfBoundsException.
                    if (!data.isNullOrEmpty()) {
                        data.add(
                            1, History(
                                2, -2, "",
                                "", -2, false
                            )
                        )
                    }
                    mHistoryList.addAll(data)
                    // The adapter is created once on the first load; later loads only notify it,
                    // since it already points at mHistoryList.
                    if (adapter == null) {
                        adapter = JYHistoryAdapter(activity, mHistoryList)
                        rcvHistory?.adapter = adapter
                    } else {
                        adapter?.notifyDataSetChanged()
                    }

                    // 设置选择监听器
                    adapter?.setSelectionListener { historyId, checkBox ->
                        Log.e("historyIds", "" + historyId)
                        // This starts as true and is cleared by any unselected row, so the
                        // select-all box is checked only when every row (the ad row aside) is
                        // selected.
                        isAllSelected = true
                        // Each selected row appends one entry here, so the count shown equals
                        // selectNumber.
                        var selectId = ""
                        var selectNumber = 0
                        for (data in mHistoryList) {
                            // Rows whose itemType is not 1, such as the placeholder, are ignored
                            // for both the count and the select-all check.
                            if (data.itemType != 1) continue
                            if (data.isSelected!!) {
                                if (TextUtils.isEmpty(selectId)) {
                                    selectId = "" + historyId
                                    Log.e("historyIds111", selectId)
                                } else {
                                    selectId += "," + historyId
                                    Log.e("historyIds222", selectId)
                                }
                                selectNumber++
                            } else {
                                isAllSelected = false
                            }
                        }
                        cbAll?.isChecked = isAllSelected
                        // Delete is enabled only while at least one row is checked.
                        tvBack?.isEnabled = selectNumber > 0

                        if (TextUtils.isEmpty(selectId)) {
                            tvSelectNum?.text = "已选择0项"
                        } else {
                            // Example: three selected rows build "x,x,x", which splits into three
                            // entries and shows 3.
                            val s = selectId.split(",")
                            tvSelectNum?.text = "已选择${s.size}项"
                        }
                    }
                }

            }, R.layout.pop_layout_history, popHeight
        )
        // Returns the window that was just stored, so callers and the back button share one
        // instance.
        return mHistoryPopupWindow
    }

}
