/*
 * Chooses the share-promo exit transition from the destination being entered: ExitTransition.None
 * when its route starts with sharePromoCodeRoute, and null for any other target.
 */
package app.navigation.rateshare

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.util.PathPrefixChecker

val SharePromoExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>).() -> ExitTransition? = {
    if (PathPrefixChecker.hasPathPrefix(targetState.destination, "sharePromoCodeRoute")) {
        ExitTransition.None
    } else {
        null
    }
}
