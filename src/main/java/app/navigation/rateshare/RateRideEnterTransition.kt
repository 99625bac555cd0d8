package app.navigation.rateshare

import androidx.compose.animation.o_2
import navigation.ComposeStateHolder
import transition.AnimationTransforms

/**
 * Used for every transition into this route, whatever the other route is.
 */
val RateRideEnterTransition: (o_2<ComposeStateHolder>).() -> Any? = { AnimationTransforms.exitTransition(this, 2) }
