/*
 * Wipes local user data by calling clear on the notes store and then on both history managers, all
 * on the calling thread.
 */
package com.rh.calculator.dmijk.data

import app.calculator.main.base.history.BasicHistoryManager
import app.calculator.main.base.history.ScienceHistoryManager
import app.tools.calculator.calculator.ui.notebook.NoteRepository

/**
 * The user's local data: notes and both calculators' histories.
 */
object DisplayUtils {
    fun clearAll() {
        NoteRepository.clearNotes()
        BasicHistoryManager.clear()
        ScienceHistoryManager.clear()
    }
}
