/*
 * Returns ExitTransition.KeepUntilTransitionsFinished when the target destination matches the
 * support, wallet or payment method route pattern, so the current screen stays in place while one
 * of those screens animates in. For any other target it returns null, leaving the choice to
 * whatever fallback the caller applies. Despite its name, it produces an exit transition.
 */
package app.startride

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.util.PathPrefixChecker

object SupportRouteEnterLambda :
    Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        val destination = scope.targetState.destination
        val hasSupportPrefix = PathPrefixChecker.hasPathPrefix(destination, "supportRoute/{argumentPlaceholder}") ||
                PathPrefixChecker.hasPathPrefix(destination, "walletRoute/{argumentPlaceholder}") ||
                PathPrefixChecker.hasPathPrefix(destination, "paymentMethodRoute/{argumentPlaceholder}")
        return if (hasSupportPrefix) with(scope) { ExitTransition.KeepUntilTransitionsFinished } else null
    }
}
