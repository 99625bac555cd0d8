package app.ui.sharing

import androidx.compose.ui.unit.IntSize

// Callback that reads the value and does nothing with it.
object IgnoreOffsetLambda : (IntSize) -> Unit {
    /**
     * Reads offset.a and discards it, so the callback has no effect.
     */
    override fun invoke(offset: IntSize) {
        val packedOffset = offset
    }
}
