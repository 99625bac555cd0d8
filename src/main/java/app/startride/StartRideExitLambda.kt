/*
 * Supplies the exit transition for the start-ride destination by delegating to
 * AnimationTransforms.exitTransition with the scope and a fixed argument of 3.
 */
package app.startride

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import app.transitions.AnimationTransforms

object StartRideExitLambda : Function1<AnimatedContentTransitionScope<*>, ExitTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): ExitTransition {
        return AnimationTransforms.exitTransition(scope, 3)
    }
}
