/*
 * Exercises the notebook list fragment and the editor it opens, under Robolectric. Each showList
 * builds a fresh host, so the list reloads from NoteRepository, and editor() builds whatever
 * activity that host last started. rows() lays out the list by hand and reads each note row as
 * text. The tests check the order of note ids, editing in place, deletion, the picture choice and
 * the refusal of an empty note.
 */
package com.rh.calculator.dmijk

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.calculator.feature.shared.common.AdContainerLoader
import app.tools.calculator.calculator.ui.notebook.Note
import app.tools.calculator.calculator.ui.notebook.NoteRepository
import com.rh.calculator.dmijk.ui.notebook.AddNotebookActivity
import com.rh.calculator.dmijk.ui.notebook.NotebookFragment
import com.rh.calculator.dmijk.ui.notebook.NotebookPictureDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import com.lorretec.utils.PlateContextUtils
import com.tencent.mmkv.MMKV
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The notebook list (as its tab shows it) and the note editor it opens, run as a user would. */
@RunWith(RobolectricTestRunner::class)
class NotebookTest {

    @Before
    fun initStore() {
        // MMKV and PlateContextUtils get the application context before every test, so the
        // repository and the screens can reach storage.
        MMKV.initialize(RuntimeEnvironment.getApplication())
        PlateContextUtils.setContext(RuntimeEnvironment.getApplication())
    }

    private lateinit var host: FragmentActivity

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Shows the notebook list, as opening its tab does. */
    private fun showList(): View {
        // The host is replaced on every call, so later lookups and editor() always refer to the
        // newest list.
        host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, NotebookFragment()).commitNow()
        idle()
        return host.findViewById(R.id.recycler_notebook)
    }

    /** The editor the list just started, run as the system would. */
    private fun editor(): AddNotebookActivity =
        Robolectric.buildActivity(AddNotebookActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()

    private fun AddNotebookActivity.tap(id: Int) {
        findViewById<View>(id).performClick()
        idle()
    }

    private fun AddNotebookActivity.write(title: String, content: String) {
        findViewById<EditText>(R.id.et_add_notebook_title).setText(title)
        findViewById<EditText>(R.id.et_add_notebook_content).setText(content)
        tap(R.id.tv_add_notebook_save)
    }

    /** Each row of the list as "date|time|title|content". */
    private fun rows(): List<String> {
        val list = host.findViewById<RecyclerView>(R.id.recycler_notebook)
        // RecyclerView creates and binds no rows until it is measured and laid out; a fixed
        // 1000×4000 layout gives it room to do so.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 4000)
        // Children without a title view are skipped, so only note rows are read.
        return (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<View>(R.id.tv_notebook_title) != null }.map { row ->
            listOf(R.id.tv_notebook_date, R.id.tv_notebook_day, R.id.tv_notebook_title, R.id.tv_notebook_content)
                .joinToString("|") { row.findViewById<TextView>(it).text.toString() }
        }
    }

    private fun addNote(title: String, content: String) {
        showList()
        host.findViewById<View>(R.id.iv_notebook_add).performClick()
        idle()
        editor().write(title, content)
    }

    @Test
    fun addedNotesAreListedWithTheirTimeLabels() {
        // A note stored as id 1, together with saveLastNoteId(1), makes the two notes added next
        // take ids 2 and 3.
        NoteRepository.upsertNote(Note(1, intArrayOf(2026, 3, 5, 12, 0, 30), "午饭", "十二点半"))
        AdContainerLoader.saveLastNoteId(1)
        addNote("买菜", "土豆")
        addNote("开会", "三点")
        showList()
        val rows = rows()
        assertEquals("3/5|  下午0:30|午饭|十二点半", rows[0])
        // Only title and content are compared for the new notes, because their date and time
        // labels come from when the test runs.
        assertEquals(listOf("买菜|土豆", "开会|三点"), rows.drop(1).map { it.split("|").drop(2).joinToString("|") })
        assertEquals(listOf(1, 2, 3), NoteRepository.loadNotes().map { it.noteId })
    }

    @Test
    fun editedNoteKeepsItsIdANoteAddedAfterItKeepsTheOthersAndADeletedNoteIsGone() {
        addNote("买菜", "土豆")
        addNote("开会", "三点")
        showList()
        // rows() is called for its layout pass, which makes getChildAt(0) a real row to click.
        rows()
        host.findViewById<RecyclerView>(R.id.recycler_notebook).getChildAt(0).performClick()
        idle()
        editor().write("买菜", "西红柿")
        addNote("跑步", "五公里")
        showList()
        val notes = rows().map { it.split("|").drop(2).joinToString("|") }
        // Sorted, because the list order after an edit is not fixed here; the ids prove the edit
        // kept id 1 and added no note.
        assertEquals(listOf("买菜|西红柿", "开会|三点", "跑步|五公里"), notes.sorted())
        assertEquals(listOf(1, 2, 3), NoteRepository.loadNotes().map { it.noteId }.sorted())

        host.findViewById<RecyclerView>(R.id.recycler_notebook).getChildAt(0).performClick()
        idle()
        editor().tap(R.id.iv_add_notebook_delete)
        // Deleting asks for confirmation, and the note is removed only after the dialog's confirm.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_sure).performClick()
        idle()
        assertEquals(2, NoteRepository.loadNotes().size)
        showList()
        // The first row was the one deleted, so the list must show the earlier rows minus their
        // first.
        assertEquals(notes.drop(1), rows().map { it.split("|").drop(2).joinToString("|") })
    }

    @Test
    fun pictureIsPickedAndCleared() {
        showList()
        host.findViewById<View>(R.id.iv_notebook_add).performClick()
        idle()
        val editor = editor()
        editor.tap(R.id.iv_notebook_picture_add)
        // The picture dialog is found by its fragment tag; the first child of its root view picks
        // the first picture.
        val dialog = editor.supportFragmentManager.findFragmentByTag("notebookPictureDialog") as NotebookPictureDialog
        (dialog.requireView() as LinearLayout).getChildAt(0).performClick()
        idle()
        val shown = editor.findViewById<ImageView>(R.id.iv_notebook_picture_show)
        assertEquals(View.VISIBLE, shown.visibility)
        assertEquals(R.mipmap.icon_notebook_one, shadowOf(shown.drawable).createdFromResId)
        editor.tap(R.id.iv_notebook_picture_delete)
        assertEquals(View.GONE, shown.visibility)
        editor.write("买菜", "土豆")
        // Clearing the picture before saving leaves the stored note with no stateHolder.
        assertNull(NoteRepository.loadNotes()[0].stateHolder)
    }

    @Test
    fun emptyNoteIsNotSaved() {
        showList()
        host.findViewById<View>(R.id.iv_notebook_add).performClick()
        idle()
        val editor = editor()
        editor.findViewById<EditText>(R.id.et_add_notebook_title).setText("买菜")
        // With only a title the save button is disabled, yet performClick still runs its listener,
        // so the editor's own check answers with a toast and stores nothing.
        assertFalse(editor.findViewById<View>(R.id.tv_add_notebook_save).isEnabled)
        editor.tap(R.id.tv_add_notebook_save)
        assertEquals("请编辑云签内容", ShadowToast.getTextOfLatestToast())
        assertEquals(0, NoteRepository.loadNotes().size)
    }
}
