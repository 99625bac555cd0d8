/*
 * Navigation options callback that turns on launchSingleTop, so the top destination is reused
 * rather than duplicated.
 */
package app.ui.ridehistory

import kotlin.jvm.internal.Lambda
import androidx.navigation.NavOptionsBuilder

class SetFlagTrueLambda : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
	override fun invoke(flagHolder: NavOptionsBuilder) {
		flagHolder.launchSingleTop = true
	}

	companion object {
		val Instance = SetFlagTrueLambda()
	}
}
