/*
 * Callback taking an IntSize that writes only its height into the given MutableIntState and
 * discards the width.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class IntValueSetterC(
    val state: MutableIntState,
) : (IntSize) -> Unit {
    override fun invoke(value: IntSize) {
        state.intValue = value.height
    }
}
