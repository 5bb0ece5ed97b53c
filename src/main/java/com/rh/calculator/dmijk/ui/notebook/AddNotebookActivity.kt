/*
 * Screen for creating or editing a single note, which is handed in through static companion fields
 * that start sets before launching the activity. initZsData either picks a fresh id or loads the
 * existing note's title, content and picture into the editors, then toPictureState brings the
 * picture views in line with pictureBean. Text watchers enable the save button only while both
 * title and content are non-empty. Saving copies id, time parts, texts and picture back into that
 * same Note, upserts it in NoteRepository, reports "add" to the callback and closes. Deleting,
 * picking a picture and saving each run their work inside a lambda passed to AdContainerLoader.
 */
package com.rh.calculator.dmijk.ui.notebook

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.lorretec.utils.PlateMmkvUtils
import com.rh.calculator.dmijk.R
import com.rh.calculator.dmijk.ui.base.JYBaseActivity
import app.tools.calculator.calculator.ui.notebook.NoteRepository
import app.tools.calculator.calculator.ui.notebook.IntHolder as PictureBean
import app.tools.calculator.calculator.ui.notebook.Note
import app.tools.calculator.calculator.ui.notebook.StringListener
import app.calculator.feature.shared.common.AdContainerLoader
import app.library.base.base.utils.ClickHelper
import app.library.base.base.utils.StatusBarUtils
import app.library.base.base.utils.ToastUtils

class AddNotebookActivity : JYBaseActivity(){
    /**
     * Id written into the note on save: for a new note it is derived from the last stored id, and
     * for an edit it is the note's own id.
     */
    private var diaryId = 0

    private var title: String? = ""
    private var content: String? = ""

    private var notebookPictureDialog: NotebookPictureDialog?=null
    private var time: IntArray? = null
    /**
     * Currently chosen picture, whose value is used as a drawable resource id; null means no
     * picture and shows the add button instead.
     */
    private var pictureBean: PictureBean? = null
    private var deleteNotebookDialog: DeleteNotebookDialog? = null

    /**
     * Memo of view lookups keyed by view id, filled lazily by findViewCached and emptied by
     * clearViewCache.
     */
    private val viewCache: MutableMap<Int, View> = LinkedHashMap()

    companion object {
        // Static hand-off from start to the new instance; the activity reads and mutates this same
        // Note object rather than a copy of its own.
        private var notebook: Note? = null
        private var callback: StringListener? = null
        // Must be used to open this screen, because initZsData finishes immediately when notebook
        // is null.
        fun start(activity: Activity, notebookBean: Note, callback: StringListener? = null) {
            this.notebook = notebookBean
            this.callback = callback
            activity.startActivity(Intent(activity, AddNotebookActivity::class.java))
        }
    }

    override fun setZsLayoutId(): Int {
        // 设置布局
        return R.layout.activity_add_notebook
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        // 初始化view
        val topLayout = findViewCached(R.id.rl_add_notebook_top) as RelativeLayout
        StatusBarUtils.addStatusBarPadding(this,topLayout)
        StatusBarUtils.setDarkStatusIcons(this,true)

        ClickHelper.clickZs(findViewCached(R.id.iv_add_notebook_back) as ImageView, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                finish()
            }
        })
        ClickHelper.clickZs(findViewCached(R.id.iv_add_notebook_delete) as ImageView, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                AdContainerLoader.showAd(this@AddNotebookActivity) {
                    //删除
                    if (deleteNotebookDialog==null){
                        deleteNotebookDialog = DeleteNotebookDialog(this@AddNotebookActivity)
                    }
                    deleteNotebookDialog!!.setCallback(object : DeleteNotebookDialog.ActionCallback {
                        override fun delete() {
                            // Removes the note and closes without calling the callback, unlike
                            // saving.
                            NoteRepository.deleteNote(notebook!!)
                            finish()
                        }
                    })
                    deleteNotebookDialog!!.show()
                }
            }
        })

        ClickHelper.clickZs(findViewCached(R.id.iv_notebook_picture_add) as ImageView, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                AdContainerLoader.showAd(this@AddNotebookActivity) {
                    toDialog()
                }
            }
        })

        (findViewCached(R.id.et_add_notebook_title) as MyEditText).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Both watchers recompute the same rule, so the save button follows whichever field
            // changed last; setText in initZsData also fires them when editing.
            override fun afterTextChanged(s: Editable?) {
                (findViewCached(R.id.tv_add_notebook_save) as TextView).isEnabled = isCanAddNotebook()
            }
        })
        (findViewCached(R.id.et_add_notebook_content) as MyEditText).addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                (findViewCached(R.id.tv_add_notebook_save) as TextView).isEnabled = isCanAddNotebook()
            }
        })

        ClickHelper.clickZs(findViewCached(R.id.tv_add_notebook_save) as TextView, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                //保存
                if (TextUtils.isEmpty((findViewCached(R.id.et_add_notebook_title) as MyEditText).text.toString())) {
                    // The button is normally disabled while a field is empty, but this check still
                    // guards the save, shows a toast and stops before any ad or write.
                    ToastUtils.showToast("请编辑云签标题")
                    return
                }
                if (TextUtils.isEmpty((findViewCached(R.id.et_add_notebook_content) as MyEditText).text.toString())) {
                    ToastUtils.showToast("请编辑云签内容")
                    return
                }
                AdContainerLoader.showAdInter(this@AddNotebookActivity) {
                    toAddNotebook()
                }
            }
        })

        ClickHelper.clickZs(findViewCached(R.id.iv_notebook_picture_delete) as ImageView, object : ClickHelper.OnEventClickListener {
            override fun onEventClick() {
                //清除
                pictureBean = null
                // Hides the preview and brings back the add button; the note only loses its
                // picture once it is saved.
                toPictureState()
            }
        })

    }

    private fun toAddNotebook() {
        // Only a new note's id is stored as the last used one, so the next new note gets this id
        // plus one.
        if (notebook?.noteId == 0) AdContainerLoader.saveLastNoteId(diaryId)
        // This must come after the id check above, since once noteId holds diaryId the check would
        // no longer see 0 for a new note.
        notebook?.noteId = diaryId
        notebook?.timeParts = time

        notebook?.title = (findViewCached(R.id.et_add_notebook_title) as MyEditText).text.toString()
        notebook?.content = (findViewCached(R.id.et_add_notebook_content) as MyEditText).text.toString()

        // Null clears any stored picture; an edited note that had none gets the default set in
        // initZsData.
        notebook?.stateHolder = pictureBean
        notebook?.let { NoteRepository.upsertNote(it) }
        // Notifies only after the upsert, so a listener reloading notes sees the saved one.
        callback?.onValue("add")
        finish()
    }
    private fun isCanAddNotebook():Boolean{
        // True only when both editors hold at least one character; whitespace counts as content.
        return (findViewCached(R.id.et_add_notebook_title) as MyEditText).text.length > 0 && (findViewCached(R.id.et_add_notebook_content) as MyEditText).text.length >0
    }
    private fun toDialog() {
        // The dialog is created once and reused, but its listener is set again on each open.
        if (notebookPictureDialog==null){
            notebookPictureDialog = NotebookPictureDialog.newInstance(this)
        }
        notebookPictureDialog!!.setOnPictureListener(object : NotebookPictureDialog.OnPictureListener{
            override fun checkImage(picture: PictureBean) {
                // The dialog is dismissed first, and the selection is applied only inside the
                // lambda passed to showAdInter.
                notebookPictureDialog!!.dismiss()
                AdContainerLoader.showAdInter(this@AddNotebookActivity) {
                    pictureBean = picture
                    toPictureState()
                }
            }
        })
        // Skipped while finishing so a fragment dialog is not shown on a closing activity.
        if (!this.isFinishing) notebookPictureDialog!!.showDialog(supportFragmentManager,"notebookPictureDialog")
    }

    private fun toPictureState(){
        if (pictureBean==null){
            (findViewCached(R.id.iv_notebook_picture_show) as ImageView).visibility =View.GONE
            (findViewCached(R.id.iv_notebook_picture_delete) as ImageView).visibility =View.GONE
            (findViewCached(R.id.iv_notebook_picture_add) as ImageView).visibility =View.VISIBLE
            (findViewCached(R.id.iv_notebook_picture_show) as ImageView).setImageDrawable(null)
        }else{
            (findViewCached(R.id.iv_notebook_picture_show) as ImageView).visibility =View.VISIBLE
            (findViewCached(R.id.iv_notebook_picture_delete) as ImageView).visibility =View.VISIBLE
            (findViewCached(R.id.iv_notebook_picture_add) as ImageView).visibility =View.GONE
            (findViewCached(R.id.iv_notebook_picture_show) as ImageView).setImageResource(pictureBean!!.value)
        }
    }

    override fun initZsData() {
        if (notebook == null) {
            finish()
            return
        }
        // A noteId of 0 marks a new note: the delete icon is hidden and no picture is preset.
        if (notebook?.noteId == 0) {
            //新建
            (findViewCached(R.id.iv_add_notebook_delete) as ImageView).visibility = View.GONE

            // With stored notes and a last saved id of 7 this yields 8; with no notes it restarts
            // at 1, whatever id was saved before.
            diaryId =  if (NoteRepository.loadNotes().size!=0){AdContainerLoader.getLastNoteId() + 1}else{ 1}
            time = notebook?.timeParts
        }else{
            //修改
            diaryId = notebook?.noteId ?: 0
            time = notebook?.timeParts

            title = notebook?.title
            content = notebook?.content


            (findViewCached(R.id.iv_add_notebook_delete) as ImageView).visibility = View.VISIBLE

            // Existing notes without a stored picture fall back to icon_notebook_one, so saving an
            // edit stores that picture.
            pictureBean = notebook?.stateHolder?: PictureBean(R.mipmap.icon_notebook_one)
            (findViewCached(R.id.et_add_notebook_title) as MyEditText).setText(title)
            (findViewCached(R.id.et_add_notebook_content) as MyEditText).setText(content)

            (findViewCached(R.id.et_add_notebook_title) as MyEditText).clearFocus()
            (findViewCached(R.id.et_add_notebook_content) as MyEditText).clearFocus()
        }
        // Runs for both branches, so a new note starts with the preview hidden and the add button
        // shown.
        toPictureState()
    }

    override fun onPause() {
        super.onPause()
        // Both flags are set to true on every pause, including when the screen closes after a save
        // or delete.
        PlateMmkvUtils.set("isFirst", true)
        PlateMmkvUtils.set("isFirst2", true)
    }


    override fun clearViewCache() {
        viewCache.clear()
    }

    override fun findViewCached(id: Int): View? {
        var view = viewCache[id]
        // Only non-null results are cached, so an id missing from the layout is looked up again on
        // every call.
        if (view == null) {
            view = findViewById<View>(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
}
