package app.navigation.support

import androidx.compose.animation.o_2
import navigation.ComposeStateHolder
import transition.AnimationTransforms

/**
 * Used for every transition out of support, with no route check.
 */
val SupportExitTransition: (o_2<ComposeStateHolder>).() -> Any? = { AnimationTransforms.enterTransition(this, 3) }
