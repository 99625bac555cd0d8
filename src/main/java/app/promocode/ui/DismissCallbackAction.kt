/*
 * Returns a lambda that forwards each call to onDismiss.
 */
package app.promocode.ui

fun DismissCallbackAction(onDismiss: () -> Unit) = { onDismiss() }
