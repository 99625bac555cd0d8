package app.navigation.support

import androidx.compose.animation.o_2
import navigation.ComposeStateHolder
import app.util.PathPrefixChecker
import transition.AnimationTransforms

val TutorialEnterTransition: (o_2<ComposeStateHolder>).() -> Any? = {
    val dest = f().destination
    when {
        // The prefixes keep the literal "{argumentPlaceholder}" text. The tutorial and web view
        // patterns cannot both match, so branch order doesn't matter.
        PathPrefixChecker.hasPathPrefix(dest, "tutorialRoute/{argumentPlaceholder}") -> c()
        PathPrefixChecker.hasPathPrefix(dest, "webViewRoute/{argumentPlaceholder}") -> AnimationTransforms.enterTransition(this, 4)
        else -> null
    }
}
