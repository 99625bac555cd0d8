/*
 * Supplies a new Compose MutableState holding false on each call, so it can serve as an
 * initializer function.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DefaultFalseState : () -> MutableState<Boolean> {
    override fun invoke(): MutableState<Boolean> = mutableStateOf(value = false)
}
