/*
 * Keyboard action that moves focus to the node attached to the given focus requester.
 */
package app.ui.registration

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

public fun SheetDismissAction(sheetState: FocusRequester): (KeyboardActionScope) -> Unit = { sheetState.requestFocus() }
