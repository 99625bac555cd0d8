/*
 * Supplies a new Compose MutableIntState starting at 0 on each call.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

object ZeroValueProvider : () -> MutableIntState {
    override fun invoke(): MutableIntState = mutableIntStateOf(value = 0)
}
