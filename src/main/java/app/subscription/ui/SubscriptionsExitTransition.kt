/*
 * Exit transition for the subscriptions screen that, whatever the source or target destination,
 * always delegates to AnimationTransforms.exitTransition with argument 3.
 */
package app.subscription.ui

import transitions.AnimationTransforms
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

object SubscriptionsExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? {
        return AnimationTransforms.exitTransition(scope, 3)
    }
}
