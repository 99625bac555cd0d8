/*
 * Wraps an action in a new lambda that only calls it.
 */
package app.ui.registration

public fun InvokeAction(action: () -> Unit): () -> Unit = { action() }
