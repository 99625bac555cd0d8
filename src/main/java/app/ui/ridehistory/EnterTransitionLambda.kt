/*
 * Enter transition callback that passes its scope to AnimationTransforms.enterTransition with the
 * fixed argument 2. Instance lets callers share one object.
 */
package app.ui.ridehistory

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import app.ui.AnimationTransforms
import kotlin.jvm.internal.Lambda

class EnterTransitionLambda : Lambda<EnterTransition>(1), Function1<AnimatedContentTransitionScope<*>, EnterTransition> {
	override fun invoke(it: AnimatedContentTransitionScope<*>): EnterTransition {
		return AnimationTransforms.enterTransition(it, 2)
	}

	companion object {
		val Instance = EnterTransitionLambda()
	}
}
