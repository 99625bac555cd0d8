/*
 * Enter-transition callback for navigation that passes the current transition scope and a fixed
 * argument of 2 to AnimationTransforms.enter.
 */
package driverinfo

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import transitions.AnimationTransforms

object TransitionLambdaA : (AnimatedContentTransitionScope<NavBackStackEntry>)->EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>) = AnimationTransforms.enter(scope, 2)
}
