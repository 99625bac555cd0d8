package app.wallet

import androidx.navigation.NavOptionsBuilder

/** Sets the flag `b` of the given [m0_2] to true. */
internal class EnableFlagAction : (NavOptionsBuilder) -> Unit {
    override fun invoke(flags: NavOptionsBuilder) {
        flags.launchSingleTop = true
    }

    companion object {
        /**
         * Shared stateless instance. Invoking it sets the flag but never clears it.
         */
        val instance = EnableFlagAction()
    }
}
