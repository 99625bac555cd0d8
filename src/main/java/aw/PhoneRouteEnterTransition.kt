/*
 * Chooses the enter transition for a screen. It animates only when navigation arrives from the
 * phone confirmation or country choice routes. From any other origin it returns null, so no custom
 * enter transition is supplied here.
 */
package aw

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import transitions.AnimationTransforms
import app.util.PathPrefixChecker

object PhoneRouteEnterTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition?> {
    override fun invoke(screen: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // initialState is the entry being left, so the prefix checks look at where navigation came
        // from.
        val routeState: NavDestination = screen.initialState.destination
        return if (
            PathPrefixChecker.hasPathPrefix(routeState, "phoneConfirmationRoute/{argumentPlaceholder}") ||
            PathPrefixChecker.hasPathPrefix(routeState, "chooseCountryRoute")
        ) {
            // Both matching origins share this same enter animation.
            AnimationTransforms.enter(screen, 4)
        } else {
            null
        }
    }
}
