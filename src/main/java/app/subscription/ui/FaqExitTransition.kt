/*
 * Exit transition used for FAQ navigation: if the starting destination's route starts with the FAQ
 * route prefix, it returns AnimationTransforms.enterTransition with argument 5; for any other
 * starting destination it returns null.
 */
package app.subscription.ui

import app.util.PathPrefixChecker

import transitions.AnimationTransforms
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

object FaqExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        if (PathPrefixChecker.hasPathPrefix(scope.initialState.destination, "subscriptionsFaqRoute")) {
            return AnimationTransforms.enterTransition(scope, 5)
        }
        return null
    }
}
