/*
 * Function object that stores each reported width in pixels into a shared int state and ignores
 * the height.
 */
package app.ui.checkout

import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.unit.IntSize

class ScrollCallback(private val scrollState: MutableIntState) : (IntSize) -> Unit {
    override fun invoke(offsetPx: IntSize) {
        val x = offsetPx.width
        scrollState.intValue = x
    }
}
