package app.navigation.rateshare

import androidx.compose.animation.o_2
import navigation.ComposeStateHolder
import transition.AnimationTransforms

/**
 * Used for every transition out of this route, with no route check.
 */
val RateRideExitTransition: (o_2<ComposeStateHolder>).() -> Any? = { AnimationTransforms.enterTransition(this, 3) }
