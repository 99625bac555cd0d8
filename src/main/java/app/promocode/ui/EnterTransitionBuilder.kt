/*
 * Builds the enter transition by delegating to AnimationTransforms.enterTransition with the scope
 * and argument 2.
 */
package app.promocode.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import transitions.AnimationTransforms

val EnterTransitionBuilder = { animScope: AnimatedContentTransitionScope<Unit> ->
    AnimationTransforms.enterTransition(animScope, 2)
}
