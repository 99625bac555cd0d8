package app.endride.wiring

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import transitions.enterSlide

/** Enter transition of the end-ride screen. */
internal val enterTransitionLambda: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? =
    {
        enterSlide(
            it,
            2,
        )
    }
