/*
 * Enter transition for the subscriptions screen that, whatever the source or target destination,
 * always delegates to AnimationTransforms.enterTransition with argument 2.
 */
package app.subscription.ui

import transitions.AnimationTransforms
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

object SubscriptionsEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        return AnimationTransforms.enterTransition(scope, 2)
    }
}
