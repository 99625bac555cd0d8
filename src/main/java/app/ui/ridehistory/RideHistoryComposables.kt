/*
 * Provides an animated destination body that ignores its back stack entry and calls
 * RideHistoryScreen with no arguments.
 */
package app.ui.ridehistory

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.compose.animation.AnimatedContentScope

internal object RideHistoryComposables {

	val RideHistoryLambdaInstance: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
		RideHistoryScreen()
	}
}
