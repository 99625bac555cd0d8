/*
 * Supplies the support exit transition by passing the transition scope and the number 3 to
 * AnimationTransforms.enterTransition.
 */
package app.navigation.support

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import transition.AnimationTransforms

val SupportExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>).() -> Any? = { AnimationTransforms.enterTransition(this, 3) }
