/*
 * Top-level forms of the slide transitions that forward to AnimationTransforms. The direction
 * number picks the edge, and any number outside 0 to 4 means End.
 */
package ui.transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import transitions.AnimationTransforms

fun <S> enterTransition(scope: AnimatedContentTransitionScope<S>, direction: Int): EnterTransition =
    AnimationTransforms.enterTransition(scope, direction)

fun <S> exitTransition(scope: AnimatedContentTransitionScope<S>, direction: Int): ExitTransition =
    AnimationTransforms.exitTransition(scope, direction)
