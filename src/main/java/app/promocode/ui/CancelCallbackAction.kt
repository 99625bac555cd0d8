/*
 * Returns a lambda that invokes onCancel whenever it is called.
 */
package app.promocode.ui

fun CancelCallbackAction(onCancel: () -> Unit) = { onCancel() }
