/*
 * Enter transition for the profile destination. Whatever the initial or target entry is, it
 * returns the slide transition from the transitions helper, called with argument 2.
 */
package profilescreen

import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.AnimatedContentTransitionScope
import transitions.slide

object ProfileEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return scope.slide(2)
    }
}
