/*
 * Keyboard action that clears focus without forcing, so a node refusing release keeps it.
 */
package app.ui.registration

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

public fun SheetHideAction(sheet: FocusManager): (KeyboardActionScope) -> Unit = { sheet.clearFocus(false) }
