/*
 * Exit-transition factory for navigation that delegates to AnimationTransforms.slideOut with the
 * transition scope and the argument 3, whose meaning is defined in AnimationTransforms. One shared
 * instance is exposed as a static field.
 */
package app.tutorial.ui

import transitions.AnimationTransforms
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

class SlideOutAnimationLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any {
        return AnimationTransforms.slideOut(scope, 3)
    }

    companion object {
        @JvmField
        val instance = SlideOutAnimationLambda()
    }
}
