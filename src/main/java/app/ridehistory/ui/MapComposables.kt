/*
 * Holds a navigation destination body that ignores its back stack entry and shows only
 * RideHistoryDetailsScreen.
 */
package app.ridehistory.ui

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object MapComposables {
    val composableLambda: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        RideHistoryDetailsScreen()
    }
}
