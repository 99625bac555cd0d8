package app.gallenex.ui

import p6.m0_2

/**
 * Holds no state, so the single object can be shared by every caller.
 */
object EnableFlagSetter: Function1<m0_2, Unit> {
    override fun invoke(p1: m0_2) {
        p1.b = true
    }
}
