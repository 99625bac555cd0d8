package app.ui.registration

/**
 * Wrapper for provided action.
 */
public fun DismissActionWrapper(action: () -> Unit): () -> Unit = { action() }
