package app.endride.wiring

import androidx.compose.animation.o_2
import app.util.PathPrefixChecker
import k1.t0_2
import p6.i_2

/** Returns `t0_2.a` for the support, rate-ride and end-ride-photo routes, null otherwise. */
internal val routedSizeTransformLambda: (o_2) -> Any? =
    { scope ->
        val argumentPlaceholder =
            (
                scope.d() as
                    i_2
            ).b
        when {
            // The route is read from d() here, while the exit transition reads it from f().
            PathPrefixChecker.hasPathPrefix(argumentPlaceholder, "supportRoute/{argumentPlaceholder}") || PathPrefixChecker.hasPathPrefix(
                argumentPlaceholder,
                "rateRideRoute/{argumentPlaceholder}",
            ) || PathPrefixChecker.hasPathPrefix(
                argumentPlaceholder,
                "endRidePhotoRoute/{argumentPlaceholder}",
            )
            -> {
                t0_2.a
            }

            else -> {
                // Every other route, including any without a placeholder, gets null.
                null
            }
        }
    }
