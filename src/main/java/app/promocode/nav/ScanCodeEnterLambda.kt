/*
 * Enter-transition callback that hands the transition scope to AnimationTransforms.enterTransform
 * with the fixed argument 4 and returns whatever that produces.
 */
package app.promocode.nav

import androidx.compose.animation.AnimatedContentTransitionScope
import animation.AnimationTransforms
import androidx.navigation.NavBackStackEntry

object ScanCodeEnterLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any? {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any? = AnimationTransforms.enterTransform(scope, 4)
}
