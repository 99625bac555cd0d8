package app.subscription.ui

import app.util.PathPrefixChecker

import transitions.AnimationTransforms

object FaqEnterTransition : (androidx.compose.animation.o_2<p6.i_2>) -> Any? {
    override fun invoke(scope: androidx.compose.animation.o_2<p6.i_2>): Any? {
        // Only routes beginning with "subscriptionsFaqRoute" get a transform; any other returns
        // null.
        if (PathPrefixChecker.hasPathPrefix(scope.f().b, "subscriptionsFaqRoute")) {
            return AnimationTransforms.exitTransition(scope, 4)
        }
        return null
    }
}
