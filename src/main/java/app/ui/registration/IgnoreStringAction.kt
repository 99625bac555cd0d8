/*
 * String callback that does nothing, for slots that require a handler.
 */
package app.ui.registration

public val ignoreStringAction: (String) -> Unit = {}
