package tormevan.app.ui.screens.corporateaccount

import y1.KeyboardActionScope
import y2.FocusManager

internal class SheetDismissHandler(private val sheetState: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(p1: KeyboardActionScope) {
        // The keyboard action clears focus without forcing it.
        sheetState.clearFocus(false)
    }
}
