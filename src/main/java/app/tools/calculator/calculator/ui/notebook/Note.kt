/*
 * Mutable note model that NoteRepository stores as a JSON list through Gson. noteId is the key
 * that upsert, lookup and delete match on, and every field has a default value.
 */
package app.tools.calculator.calculator.ui.notebook

class Note() {
    var noteId: Int = 0
    var timeParts: IntArray? = null
    var title: String? = ""
    var content: String? = ""
    var stateHolder: IntHolder? = null

    constructor(
        noteId: Int = 0,
        timeParts: IntArray? = null,
        title: String? = "",
        content: String? = "",
        stateHolder: IntHolder? = null
    ) : this() {
        this.noteId = noteId
        this.timeParts = timeParts
        this.title = title
        this.content = content
        this.stateHolder = stateHolder
    }
}
