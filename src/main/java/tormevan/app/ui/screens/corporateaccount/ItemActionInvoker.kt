/*
 * Keyboard action that moves focus to the next field's FocusRequester. index must not be the last
 * position in itemActions.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusRequester

internal class ItemActionInvoker(
    private val index: Int,
    private val itemActions: List<FocusRequester>
) : (KeyboardActionScope) -> Unit {

    override fun invoke(p1: KeyboardActionScope) {
        itemActions[index + 1].requestFocus()
    }
}
