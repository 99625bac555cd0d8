/*
 * Nav options for the terms web view: single top, popping galleNexRoute inclusively.
 */
package app.gallenex.ui

import androidx.navigation.NavOptionsBuilder

object OnTermsClickRouteLambda: (NavOptionsBuilder) -> Unit {
    override operator fun invoke(p1: NavOptionsBuilder) {
        p1.launchSingleTop = true
        p1.popUpTo("galleNexRoute", ActiveFlagSetter)
    }
}
