package app.gallenex.ui

import p6.v0_2

/**
 * Holds no state; it does the same as ActiveFlagSetter, setting a to true.
 */
object FlagSetter: Function1<v0_2, Unit> {
    override fun invoke(
        flag: v0_2,
    ) {
        flag.a = true
    }
}
