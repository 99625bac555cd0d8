/*
 * Enter-transition factory for navigation that delegates to AnimationTransforms.slideIn with the
 * transition scope and the argument 2, whose meaning is defined in AnimationTransforms. One shared
 * instance is exposed as a static field.
 */
package app.tutorial.ui

import transitions.AnimationTransforms
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.navigation.NavBackStackEntry

class SlideInAnimationLambda : (AnimatedContentTransitionScope<NavBackStackEntry>) -> Any {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): Any {
        return AnimationTransforms.slideIn(scope, 2)
    }

    companion object {
        @JvmField
        val instance = SlideInAnimationLambda()
    }
}
