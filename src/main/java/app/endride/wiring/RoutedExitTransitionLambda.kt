/*
 * Picks a transition from the route of the entry being left (initialState). For the support,
 * rate-ride and end-ride-photo routes it returns EnterTransition.None, so the change is not
 * animated. Every other route gives null.
 */
package app.endride.wiring

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import app.util.PathPrefixChecker
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/**
 * Transition for the support, rate-ride and end-ride-photo routes;
 * null for every other destination.
 */
internal val routedExitTransitionLambda: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? =
    { scope ->
        val argumentPlaceholder =
            (
                scope.initialState as
                    NavBackStackEntry
            ).destination
        when {
            // Each pattern keeps its "{argumentPlaceholder}" segment, the same form buildRoute
            // uses for endRideRoute before it fills in the encoded arguments.
            PathPrefixChecker.hasPathPrefix(argumentPlaceholder, "supportRoute/{argumentPlaceholder}") || PathPrefixChecker.hasPathPrefix(
                argumentPlaceholder,
                "rateRideRoute/{argumentPlaceholder}",
            ) || PathPrefixChecker.hasPathPrefix(
                argumentPlaceholder,
                "endRidePhotoRoute/{argumentPlaceholder}",
            )
            -> {
                EnterTransition.Companion
                // The block's last expression is its value, so None is what gets returned.
                EnterTransition.None
            }

            else -> {
                null
            }
        }
    }
