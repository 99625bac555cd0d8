package app.subscription.ui

import transitions.AnimationTransforms

object SubscriptionsEnterTransition : (androidx.compose.animation.o_2<p6.i_2>) -> Any? {
    override fun invoke(scope: androidx.compose.animation.o_2<p6.i_2>): Any? {
        // Always returns the enter transform, whatever routes are on either side.
        return AnimationTransforms.enterTransition(scope, 2)
    }
}
