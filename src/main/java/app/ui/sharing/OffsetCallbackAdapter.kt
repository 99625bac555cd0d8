/*
 * Forwards each IntSize it receives, unchanged, to the wrapped callback.
 */
package app.ui.sharing

import androidx.compose.ui.unit.IntSize

class OffsetCallbackAdapter(private val callback: (IntSize) -> Unit) : (IntSize) -> Unit {
    override fun invoke(offset: IntSize) {
        val packedOffset = offset
        callback(packedOffset)
    }
}
