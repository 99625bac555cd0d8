package app.taxi.scheduled

import p6.m0_2

/**
 * Only ever sets b to true and never clears it.
 */
object SetVisibleAction : (m0_2) -> Unit {
    override fun invoke(flagHolder: m0_2) {
        flagHolder.b = true
    }
}
