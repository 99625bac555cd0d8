/*
 * Supplies the support enter transition by passing the transition scope and the number 2 to
 * AnimationTransforms.exitTransition.
 */
package app.navigation.support

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import transition.AnimationTransforms

val SupportEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>).() -> Any? = { AnimationTransforms.exitTransition(this, 2) }
