/*
 * Returns EnterTransition.None when the destination being left, taken from the initial state,
 * matches the support, wallet or payment method route pattern, so this screen reappears without
 * animation on returning from one of them. For any other origin it returns null, leaving the
 * choice to the caller's fallback.
 */
package app.startride

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.util.PathPrefixChecker

object SupportRouteExitLambda :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition?> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        val destination = scope.initialState.destination
        val hasSupportPrefix = PathPrefixChecker.hasPathPrefix(destination, "supportRoute/{argumentPlaceholder}") ||
                PathPrefixChecker.hasPathPrefix(destination, "walletRoute/{argumentPlaceholder}") ||
                PathPrefixChecker.hasPathPrefix(destination, "paymentMethodRoute/{argumentPlaceholder}")
        return if (hasSupportPrefix) EnterTransition.None else null
    }
}
