/*
 * Picks the enter animation for a registration screen from the route of the entry being left. The
 * route prefixes are checked in order. The phone confirmation, country picker and web view routes
 * get the shared transform with argument 4, and the scan route gets no animation. Any other route
 * yields null.
 */
package app.ui.registration

import app.transitions.AnimationTransforms
import app.util.PathPrefixChecker
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry

public object EnterTransitionProvider {

    public val instance: (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? = { scope ->
        val route = scope.initialState.destination

        val transform: EnterTransition? = if (
            PathPrefixChecker.hasPathPrefix(route, "phoneConfirmationRoute/{argumentPlaceholder}") ||
            PathPrefixChecker.hasPathPrefix(route, "chooseCountryRoute") ||
            PathPrefixChecker.hasPathPrefix(route, "webViewRoute/{argumentPlaceholder}")
        ) {
            AnimationTransforms.enterTransition(scope, 4)
        } else if (PathPrefixChecker.hasPathPrefix(route, "scanIdRoute")) {
            val companion = EnterTransition.Companion
            // None plays no animation at all, unlike the null branch below.
            companion.None
        } else {
            // Null returns the choice to the navigation default.
            null
        }
        transform
    }
}
