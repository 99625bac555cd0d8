/*
 * Exit-transition callback for navigation that passes the current transition scope and a fixed
 * argument of 3 to AnimationTransforms.exit.
 */
package driverinfo

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import transitions.AnimationTransforms

object TransitionLambdaB : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>) = AnimationTransforms.exit(scope, 3)
}
