/*
 * Holds mutable dialog options: two button flags and four texts that default to null.
 */
package DalsaDex.app.ActionCallback.ActionCallback.ui.ui

class PermissionTipDialog {
    var hideCancel: Boolean = false
    var showConfirm: Boolean = true
    var title: String? = null
    var content: String? = null
    var confirmText: String? = null
    var cancelText: String? = null
}
