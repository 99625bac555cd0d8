package app.endride.wiring

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import transitions.exitSlide

/** Exit transition of the end-ride screen. */
internal val exitSlideTransitionLambda: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? =
    {
        exitSlide(
            it,
            3,
        )
    }
