/*
 * Keyboard-action callback that clears focus through the stored FocusManager without forcing it,
 * ignoring the scope argument.
 */
package app.promocode.nav

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager

class DismissStateLambda(val state: FocusManager) : (KeyboardActionScope) -> Unit {
    override fun invoke(scope: KeyboardActionScope) { state.clearFocus(false) }
}
