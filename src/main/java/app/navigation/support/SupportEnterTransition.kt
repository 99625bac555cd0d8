package app.navigation.support

import androidx.compose.animation.o_2
import navigation.ComposeStateHolder
import transition.AnimationTransforms

/**
 * Used for every transition into support, with no route check.
 */
val SupportEnterTransition: (o_2<ComposeStateHolder>).() -> Any? = { AnimationTransforms.exitTransition(this, 2) }
