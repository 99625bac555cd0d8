package app.ui.sharing

class OffsetCallbackAdapter(private val callback: (k4.m_2) -> Unit) : (k4.m_2) -> Unit {
    override fun invoke(offset: k4.m_2) {
        val packedOffset = offset.a
        // Rewraps the same packed value in a new k4.m_2 before forwarding it.
        callback(k4.m_2(packedOffset))
    }
}
