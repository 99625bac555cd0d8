package app.promocode.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import app.util.PathPrefixChecker
import androidx.navigation.NavBackStackEntry

object ScanCodeRouteInitialLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        // Checks scope.initialState.destination, while the match lambda checks scope.d().b; any other route yields
        // null.
        return if (PathPrefixChecker.hasPathPrefix(scope.initialState.destination, "scanCodeRoute/{argumentPlaceholder}")) {
            // static read whose value is unused
            EnterTransition.Companion
            EnterTransition.None
        } else null
    }
}
