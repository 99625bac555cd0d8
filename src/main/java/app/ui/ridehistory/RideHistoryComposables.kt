package app.ui.ridehistory

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import k1.k_2

internal object RideHistoryComposables {

	/**
	 * The receiver and back-stack entry are unused; the screen is called with its defaults.
	 */
	val RideHistoryLambdaInstance: @Composable k_2.(NavBackStackEntry) -> Unit = {
		RideHistoryScreen()
	}
}
