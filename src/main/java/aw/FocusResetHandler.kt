/*
 * A keyboard action that clears the current focus, without forcing it, when the action fires.
 */
package aw

import androidx.compose.ui.focus.FocusManager
import androidx.compose.foundation.text.KeyboardActionScope

class FocusResetHandler(
    private val manager: FocusManager
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(state: KeyboardActionScope) {
        // With force off, a component that has captured focus keeps it.
        manager.clearFocus(force = false)
    }
}
