/*
 * Wraps onConfirm in a fresh lambda that only calls it.
 */
package app.promocode.ui

fun ConfirmCallbackAction(onConfirm: () -> Unit) = { onConfirm() }
