package base

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.DialogProperties
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import app.taxi.ui.TaxiWhereToGo
import velsavel.TaxiPicker
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel
import androidx.navigation.compose.composable
import androidx.navigation.compose.dialog
import driverinfo.ComposableLambdaHolder
import driverinfo.TransitionLambdaA
import driverinfo.TransitionLambdaB
import app.taxi.scheduled.PlaceholderComposables
import tormevan.app.ui.screens.taxicancelbooking.CancelTaxiBookingScreen
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideScreen

/**
 * The taxi's routes over the taxi home: the scheduled rides sheet and the dialog that cancels one,
 * the dialog that cancels the ride in progress, the driver info screen, the where-to-go screen
 * and the date and time wheel (whose routes go to the taxi home's view model, held by homeRoute).
 */
fun NavGraphBuilder.taxiRoutes(navController: NavController) {
    dialog("taxiScheduledRidesRoute", dialogProperties = TAXI_SHEET) { entry ->
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            Column { PlaceholderComposables.placeholder(this, entry) }
        }
    }
    dialog("cancelTaxiBookingRoute/{argumentPlaceholder}") { CancelTaxiBookingScreen() }
    dialog("cancelTaxiRideRoute/{argumentPlaceholder}") { CancelTaxiRideScreen() }
    composable("taxiWhereToGoRoute/{argumentPlaceholder}") {
        // The home's view model: the route made here goes to the taxi home.
        val home = hiltViewModel<TaxiHomeViewModel>(remember(it) { navController.getBackStackEntry("homeRoute") })
        TaxiWhereToGo(home)
    }
    dialog(TaxiHomeViewModel.PICKER_ROUTE, dialogProperties = TAXI_SHEET) {
        val home = hiltViewModel<TaxiHomeViewModel>(remember(it) { navController.getBackStackEntry("homeRoute") })
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) { TaxiPicker(home) }
    }
    composable(
        "taxiDriverInfoRoute/{argumentPlaceholder}",
        enterTransition = TransitionLambdaA, exitTransition = TransitionLambdaB,
        content = ComposableLambdaHolder.previewContent,
    )
}

/** A dialog window as wide and tall as the screen, so a sheet sits at its bottom. */
private val TAXI_SHEET = DialogProperties(usePlatformDefaultWidth = false, decorFitsSystemWindows = false)
