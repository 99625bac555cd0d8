package app.ui.sharing

// Callback that reads the value and does nothing with it.
object IgnoreOffsetLambda : (k4.m_2) -> Unit {
    /**
     * Reads offset.a and discards it, so the callback has no effect.
     */
    override fun invoke(offset: k4.m_2) {
        val packedOffset = offset.a
    }
}
