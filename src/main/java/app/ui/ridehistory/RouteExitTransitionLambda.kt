/*
 * Enter transition callback that checks the destination being left, initialState, with
 * PathPrefixChecker.hasPathPrefix against the details route pattern, placeholder included. On a
 * match it returns AnimationTransforms.enterTransition with argument 5; when coming from any other
 * destination it returns null.
 */
package app.ui.ridehistory

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.navigation.NavBackStackEntry
import app.ui.AnimationTransforms
import app.util.PathPrefixChecker
import kotlin.jvm.internal.Lambda

class RouteExitTransitionLambda : Lambda<EnterTransition?>(1), Function1<AnimatedContentTransitionScope<NavBackStackEntry>, EnterTransition?> {
	override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition? {
		val hasPathPrefix = PathPrefixChecker.hasPathPrefix(
			it.initialState.destination,
			"rideHistoryDetailsRoute/{argumentPlaceholder}"
		)
		return if (hasPathPrefix)
			AnimationTransforms.enterTransition(it, 5)
		else
			null
	}

	companion object {
		val Instance = RouteExitTransitionLambda()
	}
}
