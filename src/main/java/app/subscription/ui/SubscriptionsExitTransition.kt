package app.subscription.ui

import transitions.AnimationTransforms

object SubscriptionsExitTransition : (androidx.compose.animation.o_2<p6.i_2>) -> Any? {
    override fun invoke(scope: androidx.compose.animation.o_2<p6.i_2>): Any? {
        // Always returns the exit transform, whatever routes are on either side.
        return AnimationTransforms.exitTransition(scope, 3)
    }
}
