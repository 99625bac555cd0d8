/*
 * Exit transition callback that checks the target destination with PathPrefixChecker.hasPathPrefix
 * against the details route pattern, placeholder included. On a match it returns
 * AnimationTransforms.exitTransition with argument 4; for any other target it returns null.
 */
package app.ui.ridehistory

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.navigation.NavBackStackEntry
import app.ui.AnimationTransforms
import app.util.PathPrefixChecker
import kotlin.jvm.internal.Lambda

class RouteEnterTransitionLambda : Lambda<ExitTransition?>(1), Function1<AnimatedContentTransitionScope<NavBackStackEntry>, ExitTransition?> {
	override fun invoke(it: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition? {
		val hasPathPrefix = PathPrefixChecker.hasPathPrefix(
			it.targetState.destination,
			"rideHistoryDetailsRoute/{argumentPlaceholder}"
		)
		return if (hasPathPrefix)
			AnimationTransforms.exitTransition(it, 4)
		else
			null
	}

	companion object {
		val Instance = RouteEnterTransitionLambda()
	}
}
