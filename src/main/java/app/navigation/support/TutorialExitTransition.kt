package app.navigation.support

import androidx.compose.animation.o_2
import animation.ExitAnimation
import navigation.ComposeStateHolder
import app.util.PathPrefixChecker
import transition.AnimationTransforms

/**
 * A tutorial destination suppresses the exit animation, a web view uses transform 5, and any other
 * destination yields null.
 */
val TutorialExitTransition: (o_2<ComposeStateHolder>).() -> Any? = {
    val dest = d().destination
    when {
        PathPrefixChecker.hasPathPrefix(dest, "tutorialRoute/{argumentPlaceholder}") -> ExitAnimation.NONE
        PathPrefixChecker.hasPathPrefix(dest, "webViewRoute/{argumentPlaceholder}") -> AnimationTransforms.exitTransition(this, 5)
        else -> null
    }
}
