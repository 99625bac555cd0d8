/*
 * Exit transition for the profile destination. Whatever the initial or target entry is, it returns
 * the fade transition from the transitions helper, called with argument 3.
 */
package profilescreen

import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.AnimatedContentTransitionScope
import transitions.fade

object ProfileExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return scope.fade(3)
    }
}
