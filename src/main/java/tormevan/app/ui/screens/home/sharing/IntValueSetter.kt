/*
 * Callback taking an IntSize, such as a measured size, that stores only its height into the given
 * MutableIntState and drops the width.
 */
package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class IntValueSetter(
    val state: MutableIntState,
) : (IntSize) -> Unit {
    override fun invoke(value: IntSize) {
        state.intValue = value.height
    }
}
