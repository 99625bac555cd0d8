/*
 * Enter transition chosen by the destination being opened. If that entry's destination matches the
 * web-view route pattern, it returns slide(5); otherwise it returns null.
 */
package profilescreen

import androidx.compose.animation.EnterTransition
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import app.util.PathPrefixChecker
import transitions.slide

object WebViewEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
        // targetState is the entry being navigated to, so the result depends on where navigation
        // goes.
        val holder = scope.targetState as NavBackStackEntry
        if (PathPrefixChecker.hasPathPrefix(holder.destination, "webViewRoute/{argumentPlaceholder}")) {
            return scope.slide(5)
        }
        return null
    }
}
