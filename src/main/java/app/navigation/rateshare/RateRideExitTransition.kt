/*
 * Supplies the rate-ride exit transition by passing the transition scope and the number 3 to
 * AnimationTransforms.enterTransition.
 */
package app.navigation.rateshare

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import transition.AnimationTransforms

val RateRideExitTransition: (AnimatedContentTransitionScope<NavBackStackEntry>).() -> Any? = { AnimationTransforms.enterTransition(this, 3) }
