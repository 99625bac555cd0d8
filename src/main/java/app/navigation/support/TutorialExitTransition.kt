/*
 * Chooses the exit transition from the destination being entered. Going to the tutorial route
 * gives ExitTransition.None, and going to the web-view route gives
 * AnimationTransforms.exitTransition with the number 5. Any other target gives null, and the
 * checks run in this order.
 */
package app.navigation.support

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.util.PathPrefixChecker
import transition.AnimationTransforms

val TutorialExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>).() -> Any? = {
    val dest = targetState.destination
    when {
        PathPrefixChecker.hasPathPrefix(dest, "tutorialRoute/{argumentPlaceholder}") -> ExitTransition.None
        PathPrefixChecker.hasPathPrefix(dest, "webViewRoute/{argumentPlaceholder}") -> AnimationTransforms.exitTransition(this, 5)
        else -> null
    }
}
