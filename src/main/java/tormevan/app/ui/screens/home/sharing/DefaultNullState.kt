/*
 * Supplies a new Compose MutableState typed Any? and holding null on each call.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object DefaultNullState : () -> MutableState<Any?> {
    override fun invoke(): MutableState<Any?> = mutableStateOf(value = null)
}
