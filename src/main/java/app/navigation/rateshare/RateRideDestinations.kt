/*
 * Holds the composable content for the rate-ride destination, which draws RateRideScreen and
 * ignores the animation scope and back-stack entry it receives.
 */
package app.navigation.rateshare

import androidx.compose.runtime.Composable
import androidx.compose.animation.AnimatedContentScope
import androidx.navigation.NavBackStackEntry
import tormevan.app.ui.screens.rateride.RateRideScreen

object RateRideDestinations {

    val rateRideContent: @Composable (AnimatedContentScope, NavBackStackEntry) -> Unit = { _, _ ->
        RateRideScreen()
    }
}
