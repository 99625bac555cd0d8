/*
 * Exit transition callback that always returns AnimationTransforms.exitTransition with argument 3,
 * whatever the target. The route-checking callbacks beside it return null for other destinations.
 * Instance is one shared object.
 */
package app.ui.ridehistory

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.ui.AnimationTransforms
import kotlin.jvm.internal.Lambda

class SlideTransitionLambda : Lambda<ExitTransition>(1), Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition> {
	override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
		return AnimationTransforms.exitTransition(it, 3)
	}

	companion object {
		val Instance = SlideTransitionLambda()
	}
}
