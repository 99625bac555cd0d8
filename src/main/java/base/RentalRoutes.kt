package base

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import qw.CarListScreen
import tormevan.app.ui.screens.rentalcalendar.CalendarScreen
import tormevan.app.ui.screens.rentalcalendar.CalendarViewModel
import tormevan.app.ui.screens.rentalcarlist.CarListViewModel
import tormevan.app.ui.screens.rentalselectlocation.RentSelectLocationScreen
import androidx.hilt.navigation.compose.hiltViewModel

/**
 * The routes the rental home opens: its dates (calendarRoute), the pick-up or return zone
 * (rentSelectLocationRoute) and the free cars (carListRoute). Each sends its choice back to
 * homeRoute's saved state.
 */
fun NavGraphBuilder.rentalRoutes() {
    composable(CalendarViewModel.ROUTE) { CalendarScreen() }
    composable("rentSelectLocationRoute/{argumentPlaceholder}") { RentSelectLocationScreen() }
    composable(CarListViewModel.ROUTE) { CarListScreen(hiltViewModel()) }
}
