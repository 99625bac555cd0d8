/*
 * Picks the exit animation by the screen being opened: if PathPrefixChecker finds the "homeRoute"
 * prefix on the target destination, content slides down, the reverse of the upward enter;
 * otherwise it slides toward the end edge.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.ui.animation.slideOutTowards
import app.util.PathPrefixChecker

object HomeExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {

    override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return if (PathPrefixChecker.hasPathPrefix(transitionScope.targetState.destination, "homeRoute")) slideOutTowards(transitionScope, SlideDirection.Down) else slideOutTowards(transitionScope, SlideDirection.End)
    }
}
