/*
 * Chooses the enter transition from the destination being left. Coming from the tutorial route
 * gives EnterTransition.None, and coming from the web-view route gives
 * AnimationTransforms.enterTransition with the number 4. Any other origin gives null, and the
 * checks run in this order.
 */
package app.navigation.support

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.util.PathPrefixChecker
import transition.AnimationTransforms

val TutorialEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>).() -> Any? = {
    val dest = initialState.destination
    when {
        PathPrefixChecker.hasPathPrefix(dest, "tutorialRoute/{argumentPlaceholder}") -> EnterTransition.None
        PathPrefixChecker.hasPathPrefix(dest, "webViewRoute/{argumentPlaceholder}") -> AnimationTransforms.enterTransition(this, 4)
        else -> null
    }
}
