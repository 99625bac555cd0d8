package app.navigation.rateshare

import androidx.compose.animation.o_2
import navigation.ComposeStateHolder
import app.util.PathPrefixChecker

/**
 * Only a destination passing the "sharePromoCodeRoute" prefix check gets c(); everything else
 * yields null.
 */
val SharePromoEnterTransition: (o_2<ComposeStateHolder>).() -> Any? = {
    if (PathPrefixChecker.hasPathPrefix(f().destination, "sharePromoCodeRoute")) {
        c()
    } else {
        null
    }
}
