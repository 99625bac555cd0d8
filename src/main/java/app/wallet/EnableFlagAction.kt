package app.wallet

import p6.m0_2

/** Sets the flag `b` of the given [m0_2] to true. */
internal class EnableFlagAction : (m0_2) -> Unit {
    override fun invoke(flags: m0_2) {
        flags.b = true
    }

    companion object {
        /**
         * Shared stateless instance. Invoking it sets the flag but never clears it.
         */
        val instance = EnableFlagAction()
    }
}
