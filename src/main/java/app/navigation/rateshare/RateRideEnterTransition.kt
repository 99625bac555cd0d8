/*
 * Supplies the rate-ride enter transition by passing the transition scope and the number 2 to
 * AnimationTransforms.exitTransition.
 */
package app.navigation.rateshare

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry
import transition.AnimationTransforms

val RateRideEnterTransition: (AnimatedContentTransitionScope<NavBackStackEntry>).() -> Any? = { AnimationTransforms.exitTransition(this, 2) }
