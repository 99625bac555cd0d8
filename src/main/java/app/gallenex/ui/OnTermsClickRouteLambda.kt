package app.gallenex.ui

import p6.m0_2

/**
 * Matches the policy route lambda except that it passes ActiveFlagSetter.
 */
object OnTermsClickRouteLambda: (m0_2) -> Unit {
    override operator fun invoke(p1: m0_2) {
        p1.b = true
        p1.a(ActiveFlagSetter, "galleNexRoute")
    }
}
