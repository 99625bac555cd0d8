package app.rental.ui

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class ScrollStateOffsetLambda(val listState: MutableIntState) : (IntSize) -> Unit {

    override fun invoke(size: IntSize) {
        // Lower 32 bits of the packed size value
        val value = size.height
        // For example, packed 0x00000064000000C8 yields 200.
        listState.intValue = value
    }
}
