package transitions

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition

/**
 * Screen transitions: the new screen slides in from, or the old one slides out towards, an edge
 * given by its number: 0 left, 1 right, 2 up, 3 down, 4 start, 5 end.
 */
object AnimationTransforms {

    fun direction(value: Int): SlideDirection = when (value) {
        0 -> SlideDirection.Left
        1 -> SlideDirection.Right
        2 -> SlideDirection.Up
        3 -> SlideDirection.Down
        4 -> SlideDirection.Start
        else -> SlideDirection.End
    }

    fun <S> enterTransition(scope: AnimatedContentTransitionScope<S>, direction: Int): EnterTransition =
        scope.slideIntoContainer(direction(direction))

    fun <S> exitTransition(scope: AnimatedContentTransitionScope<S>, direction: Int): ExitTransition =
        scope.slideOutOfContainer(direction(direction))

    fun <S> enter(scope: AnimatedContentTransitionScope<S>, direction: Int): EnterTransition = enterTransition(scope, direction)

    fun <S> exit(scope: AnimatedContentTransitionScope<S>, direction: Int): ExitTransition = exitTransition(scope, direction)

    fun <S> slideIn(scope: AnimatedContentTransitionScope<S>, direction: Int): EnterTransition = enterTransition(scope, direction)

    fun <S> slideOut(scope: AnimatedContentTransitionScope<S>, direction: Int): ExitTransition = exitTransition(scope, direction)

    fun <S> enterTransform(scope: AnimatedContentTransitionScope<S>, direction: Int): EnterTransition = enterTransition(scope, direction)

    fun <S> exitTransform(scope: AnimatedContentTransitionScope<S>, direction: Int): ExitTransition = exitTransition(scope, direction)
}

/** The new screen slides in from the edge numbered [direction] (see [AnimationTransforms]). */
fun <S> contentTransition(scope: AnimatedContentTransitionScope<S>, direction: Int): EnterTransition =
    AnimationTransforms.enterTransition(scope, direction)

fun <S> enterSlide(scope: AnimatedContentTransitionScope<S>, direction: Int): EnterTransition =
    AnimationTransforms.enterTransition(scope, direction)

fun <S> exitSlide(scope: AnimatedContentTransitionScope<S>, direction: Int): ExitTransition =
    AnimationTransforms.exitTransition(scope, direction)

/** The new screen slides in from the edge numbered [direction]. */
fun <S> AnimatedContentTransitionScope<S>.slide(direction: Int): EnterTransition =
    AnimationTransforms.enterTransition(this, direction)

/** The old screen slides out towards the edge numbered [direction]. */
fun <S> AnimatedContentTransitionScope<S>.fade(direction: Int): ExitTransition =
    AnimationTransforms.exitTransition(this, direction)
