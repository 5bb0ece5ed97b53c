/*
 * Keeps all notes as one JSON list, stored through ChannelConfig under the key "notebook". Each
 * change loads the whole list, edits it and writes it back. An empty list is stored as an empty
 * string, which loadNotes turns back into a new empty list.
 */
package app.tools.calculator.calculator.ui.notebook

import android.text.TextUtils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Calendar

import app.library.base.base.utils.ChannelConfig

object NoteRepository {

    @JvmStatic
    fun loadNotes(): ArrayList<Note> {
        val notes = ChannelConfig.getString("notebook")
        if (TextUtils.isEmpty(notes)) {
            return arrayListOf()
        }
        val type = object : TypeToken<List<Note>>() {}.type
        // The TypeToken keeps the element type Note, which a plain List class would lose to
        // erasure.
        return Gson().fromJson(notes, type)
    }

    private fun saveNotes(notes: List<Note>) {
        if (notes.isEmpty()) {
            ChannelConfig.putString("notebook", "")
        } else {
            ChannelConfig.putString("notebook", Gson().toJson(notes))
        }
    }

    /**
     * Drops every stored note with the same id and then appends the new one, so an edited note
     * moves to the end: ids 1, 2, 3 upserted with id 2 become 1, 3, 2.
     */
    fun upsertNote(note: Note) {
        val notes = loadNotes()
        val iterator = notes.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.noteId == note.noteId) {
                iterator.remove()
            }
        }
        notes.add(note)
        saveNotes(notes)
    }

    fun clearNotes() {
        val notes = loadNotes()
        val iterator = notes.iterator()
        while (iterator.hasNext()) {
            iterator.next()
            iterator.remove()
        }
        saveNotes(notes)
    }

    fun findNoteById(noteId: Int): Note? {
        return loadNotes().firstOrNull { it.noteId == noteId }
    }

    fun deleteNote(note: Note) {
        val notes = loadNotes()
        val iterator = notes.iterator()
        while (iterator.hasNext()) {
            val item = iterator.next()
            if (item.noteId == note.noteId) {
                iterator.remove()
            }
        }
        saveNotes(notes)
    }

    /**
     * @return year, month, dayOfMonth, hourOfDay, hour, minute
     */
    fun getCurrentDateTime(): IntArray? {
        val current = Calendar.getInstance()
        val year = current.get(Calendar.YEAR)
        // Calendar.MONTH counts from 0, so January becomes 1. At 14:05, hourOfDay is 14 and hour
        // is 2.
        val month = current.get(Calendar.MONTH) + 1
        val day = current.get(Calendar.DAY_OF_MONTH)
        val hourOfDay = current.get(Calendar.HOUR_OF_DAY)
        val hour = current.get(Calendar.HOUR)
        val minute = current.get(Calendar.MINUTE)
        return intArrayOf(year, month, day, hourOfDay, hour, minute)
    }
}
