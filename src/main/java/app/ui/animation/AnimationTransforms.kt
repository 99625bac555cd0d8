package app.ui.animation

/** The screen transitions under the name used here. */
typealias AnimationTransforms = transitions.AnimationTransforms

/** The new screen slides in from [direction]. */
fun <S> slideInTowards(
    scope: androidx.compose.animation.AnimatedContentTransitionScope<S>,
    direction: androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection,
): androidx.compose.animation.EnterTransition = scope.slideIntoContainer(direction)

/** The old screen slides out towards [direction]. */
fun <S> slideOutTowards(
    scope: androidx.compose.animation.AnimatedContentTransitionScope<S>,
    direction: androidx.compose.animation.AnimatedContentTransitionScope.SlideDirection,
): androidx.compose.animation.ExitTransition = scope.slideOutOfContainer(direction)
