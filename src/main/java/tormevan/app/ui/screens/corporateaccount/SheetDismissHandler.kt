/*
 * Keyboard action that clears focus from the screen without forcing it, which normally hides the
 * keyboard.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

internal class SheetDismissHandler(private val sheetState: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        sheetState.clearFocus(false)
    }
}
