/*
 * Chooses the share-promo enter transition from the destination being left: EnterTransition.None
 * when its route starts with sharePromoCodeRoute, and null for any other origin.
 */
package app.navigation.rateshare

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.util.PathPrefixChecker

val SharePromoEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>).() -> Any? = {
    if (PathPrefixChecker.hasPathPrefix(initialState.destination, "sharePromoCodeRoute")) {
        EnterTransition.None
    } else {
        null
    }
}
