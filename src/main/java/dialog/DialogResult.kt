package dialog

/**
 * The user's answer to a dialog: [key] is the dialog's DialogArgs.callback, [positive] tells the
 * primary button from a dismissal or the secondary button.
 */
data class DialogResult(val key: String?, val positive: Boolean)
