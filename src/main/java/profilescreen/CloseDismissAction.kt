/*
 * Keyboard action that clears the current focus without forcing it, ignoring the action scope it
 * receives.
 */
package profilescreen

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class CloseDismissAction(private val manager: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) {
        manager.clearFocus(false)
    }
}
