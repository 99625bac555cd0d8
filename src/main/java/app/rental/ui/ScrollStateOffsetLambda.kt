package app.rental.ui

import i2.g1_2
import k4.m_2

class ScrollStateOffsetLambda(val listState: g1_2) : (m_2) -> Unit {

    override fun invoke(size: m_2) {
        // Lower 32 bits of the packed size value
        val value = (size.a and 0xffffffffL).toInt()
        // For example, packed 0x00000064000000C8 yields 200.
        listState.k(value)
    }
}
