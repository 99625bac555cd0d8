/*
 * Chooses the exit transition for a screen. It animates only when navigation leaves toward the
 * phone confirmation or country choice routes, and otherwise returns null.
 */
package aw

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import transitions.AnimationTransforms
import app.util.PathPrefixChecker

object PhoneRouteExitTransition : Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {
    override fun invoke(screen: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // targetState is the entry being navigated to. This mirrors the enter transition, which
        // checks the origin instead.
        val routeState: NavDestination = screen.targetState.destination
        return if (
            PathPrefixChecker.hasPathPrefix(routeState, "phoneConfirmationRoute/{argumentPlaceholder}") ||
            PathPrefixChecker.hasPathPrefix(routeState, "chooseCountryRoute")
        ) {
            // Both matching targets share this same exit animation.
            AnimationTransforms.exit(screen, 5)
        } else {
            null
        }
    }
}
