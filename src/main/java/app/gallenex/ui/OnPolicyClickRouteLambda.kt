package app.gallenex.ui

import p6.m0_2

/**
 * Targets galleNexRoute, the same route this screen's close actions navigate to.
 */
object OnPolicyClickRouteLambda: (m0_2) -> Unit {
    override operator fun invoke(p1: m0_2) {
        p1.b = true
        p1.a(FlagSetter, "galleNexRoute")
    }
}
