package app.endride.wiring

import androidx.compose.animation.o_2
import androidx.compose.animation.w_2
import app.util.PathPrefixChecker
import k1.v0_2
import p6.i_2

/**
 * Transition for the support, rate-ride and end-ride-photo routes;
 * null for every other destination.
 */
internal val routedExitTransitionLambda: (o_2) -> v0_2? =
    { scope ->
        val argumentPlaceholder =
            (
                scope.f() as
                    i_2
            ).b
        when {
            // These patterns match those in the size transform; a route added to only one list
            // gets that behavior without the other.
            PathPrefixChecker.hasPathPrefix(argumentPlaceholder, "supportRoute/{argumentPlaceholder}") || PathPrefixChecker.hasPathPrefix(
                argumentPlaceholder,
                "rateRideRoute/{argumentPlaceholder}",
            ) || PathPrefixChecker.hasPathPrefix(
                argumentPlaceholder,
                "endRidePhotoRoute/{argumentPlaceholder}",
            )
            -> {
                w_2.a
                scope.c()
            }

            else -> {
                null
            }
        }
    }
