/*
 * Exit-transition callback that hands the transition scope to AnimationTransforms.exitTransform
 * with the fixed argument 5 and returns whatever that produces.
 */
package app.promocode.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import animation.AnimationTransforms
import androidx.navigation.NavBackStackEntry

object ScanCodeExitLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? = AnimationTransforms.exitTransform(scope, 5)
}
