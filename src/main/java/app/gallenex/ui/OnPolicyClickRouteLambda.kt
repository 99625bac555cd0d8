package app.gallenex.ui

import androidx.navigation.NavOptionsBuilder

/**
 * Targets galleNexRoute, the same route this screen's close actions navigate to.
 */
object OnPolicyClickRouteLambda: (NavOptionsBuilder) -> Unit {
    override operator fun invoke(p1: NavOptionsBuilder) {
        p1.launchSingleTop = true
        p1.popUpTo("galleNexRoute", FlagSetter)
    }
}
