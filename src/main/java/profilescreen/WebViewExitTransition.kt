/*
 * Exit transition chosen by the entry being left. If its destination matches the web-view route
 * pattern, it returns fade(4); otherwise it returns null.
 */
package profilescreen

import androidx.compose.animation.ExitTransition
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import app.util.PathPrefixChecker
import transitions.fade

object WebViewExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
        // initialState is the entry that navigation starts from, so the result depends on that
        // entry.
        val holder = scope.initialState as NavBackStackEntry
        if (PathPrefixChecker.hasPathPrefix(holder.destination, "webViewRoute/{argumentPlaceholder}")) {
            return scope.fade(4)
        }
        return null
    }
}
