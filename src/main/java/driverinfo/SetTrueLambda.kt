package driverinfo

import p6.m0_2

/**
 * A singleton, so all callers share one instance; repeat calls leave b true.
 */
object SetTrueLambda : (m0_2) -> Unit {
    override fun invoke(flagHolder: m0_2) {
        flagHolder.b = true
    }
}
