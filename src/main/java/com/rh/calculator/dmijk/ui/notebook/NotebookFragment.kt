/*
 * Shows saved notes in a two-column staggered grid, reloading them from NoteRepository on init, on
 * every resume and when the editor reports "add". The add button first goes through
 * AdContainerLoader.loadAd, then opens the editor with a new note stamped with the current time.
 * Tapping a card opens that stored note instead. A flag in PlateMmkvUtils lets the ad container
 * load only once per view creation.
 */
package com.rh.calculator.dmijk.ui.notebook

import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseFragment
import app.tools.calculator.calculator.ui.notebook.Note as NotebookBean
import app.tools.calculator.calculator.ui.notebook.NoteRepository
import app.tools.calculator.calculator.ui.notebook.StringListener
import app.calculator.feature.shared.common.AdContainerLoader
import app.library.base.base.utils.StatusBarUtils
import app.library.base.base.utils.ClickHelper

class NotebookFragment : JYBaseFragment(),StringListener {
    private var notebookAdapter:NotebookAdapter?=null
    /**
     * Refreshed each time a new note is opened, so the note gets the time of the tap.
     */
    private var cDate = NoteRepository.getCurrentDateTime()
    /**
     * Holds the same list last given to the adapter, so click positions index exactly the notes on
     * screen.
     */
    private var realList = mutableListOf<NotebookBean>()
    private var deleteNotebookDialog:DeleteNotebookDialog?=null
    override fun setLayoutResId(): Int =R.layout.fragment_notebook
    /**
     * Both branches hand the list to the adapter; only an empty list also installs the empty
     * placeholder layout.
     */
    private fun showAdapter() {
        realList = NoteRepository.loadNotes().toMutableList()
        if (realList.isNotEmpty()){
            notebookAdapter?.setNewData(realList)
        }else{
            notebookAdapter?.setNewData(realList)
            notebookAdapter?.setEmptyView(R.layout.item_empty)
        }
    }
    override fun onResume() {
        super.onResume()
        showAdapter()
        // initView sets isFirst2 to true and this clears it, so only the first resume after each
        // view setup loads the ad container.
        if (PlateMmkvUtils.getBoolean("isFirst2")){
            PlateMmkvUtils.set("isFirst2",false)
            AdContainerLoader.loadInto(requireActivity(), requireView().findViewById<FrameLayout>(R.id.fl_container))
        }
    }
    /**
     * Called back through StringListener by the editor; any status other than "add" is ignored.
     */
    override fun onValue(status: String) {
        if (status == "add"){
            showAdapter()
        }
    }
    override fun initData() {
        showAdapter()
    }
    override fun initView() {
        PlateMmkvUtils.set("isFirst2",true)
        StatusBarUtils.addStatusBarPadding(requireActivity(),requireView().findViewById(R.id.rl_notebook_top))
        StatusBarUtils.setDarkStatusIcons(requireActivity(), true)
        ClickHelper.bindClick(requireView().findViewById(R.id.iv_notebook_add),object : ClickHelper.ActionCallback{
            override fun onEventClick() {
                AdContainerLoader.loadAd(requireActivity()) {
                    cDate = NoteRepository.getCurrentDateTime()
                    AddNotebookActivity.start(requireActivity(), NotebookBean(timeParts = cDate),this@NotebookFragment)
                }
            }
        })
        // canScrollVertically returns false, so the grid never scrolls by itself.
        val gridLayoutManager = object : StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL){
            override fun canScrollVertically(): Boolean {
                return false
            }
        }
        val recycler: RecyclerView = requireView().findViewById(R.id.recycler_notebook)
        recycler.layoutManager =gridLayoutManager
        notebookAdapter = NotebookAdapter()
        requireView().findViewById<RecyclerView>(R.id.recycler_notebook).adapter =notebookAdapter
        // Reads realList rather than the adapter, which stays valid because showAdapter sets both
        // from one list.
        notebookAdapter?.setOnItemClickListener{_, _, position ->
            AddNotebookActivity.start(requireActivity(), realList[position],this@NotebookFragment)
        }
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
