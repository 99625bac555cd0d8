/*
 * Returns a new lambda that calls onAction each time it runs.
 */
package app.promocode.ui

fun ActionCallbackWrapper(onAction: () -> Unit) = { onAction() }
