/*
 * Supplies an enter transition for animated content by delegating to AnimationTransforms.enter
 * with a fixed argument.
 */
package app.subscriptions.faq

import androidx.compose.animation.AnimatedContentTransitionScope
import app.ui.animation.AnimationTransforms

object EnterTransitionLambda : Function1<AnimatedContentTransitionScope<*>, Any> {
    override fun invoke(p1: AnimatedContentTransitionScope<*>): Any {
        return AnimationTransforms.enter(p1, 4)
    }
}
