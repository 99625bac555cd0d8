/*
 * Picks the exit animation for a registration screen from the route of the entry being navigated
 * to. It checks the same prefixes, in the same order, as the enter provider. The shared transform
 * here takes argument 5. The scan route gets no animation, and any other route yields null.
 */
package app.ui.registration

import app.transitions.AnimationTransforms
import app.util.PathPrefixChecker
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

public object ExitTransitionProvider {

    public val instance: (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? = { scope ->
        val route = scope.targetState.destination

        val transform: ExitTransition? = if (
            PathPrefixChecker.hasPathPrefix(route, "phoneConfirmationRoute/{argumentPlaceholder}") ||
            PathPrefixChecker.hasPathPrefix(route, "chooseCountryRoute") ||
            PathPrefixChecker.hasPathPrefix(route, "webViewRoute/{argumentPlaceholder}")
        ) {
            AnimationTransforms.exitTransition(scope, 5)
        } else if (PathPrefixChecker.hasPathPrefix(route, "scanIdRoute")) {
            val companion = ExitTransition.None
            // None plays no animation at all, unlike the null branch below.
            companion
        } else {
            // Null returns the choice to the navigation default.
            null
        }
        transform
    }
}
