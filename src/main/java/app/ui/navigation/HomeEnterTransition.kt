/*
 * Picks the enter animation by the screen being left: if PathPrefixChecker finds the "homeRoute"
 * prefix on the initial destination, content slides up; otherwise it slides toward the start edge.
 */
package app.ui.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.ui.animation.slideInTowards
import app.util.PathPrefixChecker

object HomeEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {

    override fun invoke(transitionScope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return if (PathPrefixChecker.hasPathPrefix(transitionScope.initialState.destination, "homeRoute")) slideInTowards(transitionScope, SlideDirection.Up) else slideInTowards(transitionScope, SlideDirection.Start)
    }
}
