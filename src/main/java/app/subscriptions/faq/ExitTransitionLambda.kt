/*
 * Supplies an exit transition for animated content by delegating to AnimationTransforms.exit with
 * a fixed argument.
 */
package app.subscriptions.faq

import androidx.compose.animation.AnimatedContentTransitionScope
import app.ui.animation.AnimationTransforms

object ExitTransitionLambda : Function1<AnimatedContentTransitionScope<*>, Any> {
    override fun invoke(p1: AnimatedContentTransitionScope<*>): Any {
        return AnimationTransforms.exit(p1, 5)
    }
}
