package base

import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.dialog
import app.di2.AppComponent
import app.ui.ComposeCards
import results.ResultKey
import theme.AppPalette
import tormevan.app.ui.screens.reservationcancel.CancelReservationViewModel

/**
 * The sharing routes over the home: cancelReservationRoute asks whether to cancel the reservation
 * (CancelReservationViewModel closes it when the reservation runs out); its positive button sends
 * CancelReservationNavigationResult to homeRoute, whose sharing home cancels.
 */
fun NavGraphBuilder.sharingRoutes(graph: AppComponent) {
    dialog("cancelReservationRoute/{argumentPlaceholder}") {
        hiltViewModel<CancelReservationViewModel>()
        val navigator = remember { graph.timeProvider.get() }
        val strings by remember { graph.translationRepository.get() }.strings().collectAsStateWithLifecycle()
        ComposeCards.AlertCard(
            onDismissRequest = { navigator.navController.popBackStack() },
            icon = "❗",
            mTitle = strings["reservation.cancel.title"],
            mNegativeButton = strings["close.button"],
            onNegativeClicked = { navigator.navController.popBackStack() },
            mDescription = strings["reservation.cancel.confirm"],
            onPositiveClicked = { navigator.navigateBackWithResult(true, ResultKey.CancelReservationNavigationResult.key, HOME_ROUTE) },
            color = AppPalette.alertAccent,
            isLoading = false,
        )
    }
}
