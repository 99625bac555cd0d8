/*
 * Keyboard action callback that clears focus when an IME action fires.
 */
package tormevan.app.ui.screens.rateride

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class FocusLossHandler(private val keyboardController: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(it: KeyboardActionScope) {
        // Passing false leaves focus alone while a component has captured it.
        keyboardController.clearFocus(false)
    }
}
