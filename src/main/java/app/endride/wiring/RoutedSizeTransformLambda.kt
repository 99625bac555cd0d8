/*
 * Works like routedExitTransitionLambda but checks targetState, the entry being opened. It returns
 * ExitTransition.None for the same three route prefixes and null otherwise.
 */
package app.endride.wiring

import androidx.compose.animation.AnimatedContentTransitionScope
import app.util.PathPrefixChecker
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

/** Returns `t0_2.a` for the support, rate-ride and end-ride-photo routes, null otherwise. */
internal val routedSizeTransformLambda: (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? =
    { scope ->
        val argumentPlaceholder =
            (
                scope.targetState as
                    NavBackStackEntry
            ).destination
        when {
            // This is the same prefix list as in routedExitTransitionLambda, so adding or renaming
            // a route means changing both.
            PathPrefixChecker.hasPathPrefix(argumentPlaceholder, "supportRoute/{argumentPlaceholder}") || PathPrefixChecker.hasPathPrefix(
                argumentPlaceholder,
                "rateRideRoute/{argumentPlaceholder}",
            ) || PathPrefixChecker.hasPathPrefix(
                argumentPlaceholder,
                "endRidePhotoRoute/{argumentPlaceholder}",
            )
            -> {
                ExitTransition.None
            }

            else -> {
                null
            }
        }
    }
