/*
 * Callback taking an IntSize that stores only its height into the given MutableIntState and
 * ignores the width.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class IntValueSetterB(
    val state: MutableIntState,
) : (IntSize) -> Unit {
    override fun invoke(value: IntSize) {
        state.intValue = value.height
    }
}
