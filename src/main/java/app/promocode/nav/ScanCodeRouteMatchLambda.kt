/*
 * Exit-transition callback that turns off the exit animation only when leaving toward the
 * scan-code route.
 */
package app.promocode.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import app.util.PathPrefixChecker
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry

object ScanCodeRouteMatchLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        // Tests the target destination's path prefix, so moving to any
        // scanCodeRoute/{argumentPlaceholder} entry yields ExitTransition.None and every other
        // target yields null.
        return if (PathPrefixChecker.hasPathPrefix(scope.targetState.destination, "scanCodeRoute/{argumentPlaceholder}")) ExitTransition.None else null
    }
}
