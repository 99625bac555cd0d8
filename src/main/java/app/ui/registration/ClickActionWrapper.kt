package app.ui.registration

/**
 * Wrapper for provided action.
 */
public fun ClickActionWrapper(action: () -> Unit): () -> Unit = { action() }
