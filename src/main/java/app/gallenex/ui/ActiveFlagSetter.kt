package app.gallenex.ui

import p6.v0_2

/**
 * Holds no state; it does the same as FlagSetter, setting a to true.
 */
object ActiveFlagSetter: Function1<v0_2, Unit>{
    override fun invoke(
        p1: v0_2,
    ) {
        p1.a = true
    }
}
