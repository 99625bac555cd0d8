package base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.taxi.scheduled.PlaceholderComposables
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingScreen

/**
 * The taxi's routes over the taxi home: the scheduled rides sheet and the dialog that cancels one.
 */
fun NavGraphBuilder.taxiRoutes() {
    dialog("taxiScheduledRidesRoute", dialogProperties = TAXI_SHEET) { entry ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Column { PlaceholderComposables.placeholder(this, entry) }
        }
    }
    dialog("cancelTaxiBookingRoute/{argumentPlaceholder}") { CancelTaxiBookingScreen() }
}

/** A dialog window as wide and tall as the screen, so a sheet sits at its bottom. */
private val TAXI_SHEET = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
