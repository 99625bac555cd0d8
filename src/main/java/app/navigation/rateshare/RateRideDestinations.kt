package app.navigation.rateshare

import androidx.compose.runtime.Composable
import animation.ComposeEndGroup
import navigation.ComposeStateHolder
import tormevan.app.ui.screens.rateride.RateRideScreen

object RateRideDestinations {

    /**
     * Both parameters are ignored, so RateRideScreen receives nothing from the navigation holder.
     */
    val rateRideContent: @Composable (ComposeEndGroup, ComposeStateHolder) -> Unit = { _, _ ->
        RateRideScreen()
    }
}
