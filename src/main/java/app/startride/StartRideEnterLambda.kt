/*
 * Supplies the enter transition for the start-ride destination by delegating to
 * AnimationTransforms.enterTransition with the scope and a fixed argument of 2.
 */
package app.startride

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import app.transitions.AnimationTransforms

object StartRideEnterLambda : Function1<AnimatedContentTransitionScope<*>, EnterTransition> {
    override fun invoke(scope: AnimatedContentTransitionScope<*>): EnterTransition {
        return AnimationTransforms.enterTransition(scope, 2)
    }
}
