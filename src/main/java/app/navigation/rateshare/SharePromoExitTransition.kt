package app.navigation.rateshare

import androidx.compose.animation.o_2
import animation.ExitAnimation
import navigation.ComposeStateHolder
import app.util.PathPrefixChecker

/**
 * A destination passing the "sharePromoCodeRoute" prefix check gets no exit animation; any other
 * destination yields null.
 */
val SharePromoExitTransition: (o_2<ComposeStateHolder>).() -> ExitAnimation? = {
    if (PathPrefixChecker.hasPathPrefix(d().destination, "sharePromoCodeRoute")) {
        ExitAnimation.NONE
    } else {
        null
    }
}
