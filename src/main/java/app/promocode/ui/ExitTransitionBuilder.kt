/*
 * Builds the exit transition through AnimationTransforms.exitTransition, passing the scope and
 * argument 3.
 */
package app.promocode.ui

import androidx.compose.animation.AnimatedContentTransitionScope
import transitions.AnimationTransforms

val ExitTransitionBuilder = { animScope: AnimatedContentTransitionScope<Unit> ->
    AnimationTransforms.exitTransition(animScope, 3)
}
