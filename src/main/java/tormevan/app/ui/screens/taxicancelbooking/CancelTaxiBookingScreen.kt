/*
 * Draws the cancel confirmation as an alert card wired to the view model. The texts come from the
 * translation flow and the busy state from isLoading, and the positive button starts the
 * cancellation.
 */
package tormevan.app.ui.screens.taxicancelbooking

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.ComposeCards
import theme.AppPalette as Palette

/** Asks whether to cancel the scheduled ride; dismissing and the negative button close it. */
@Composable
fun CancelTaxiBookingScreen(viewModel: CancelTaxiBookingViewModel = hiltViewModel()) {
    // Each card text is a lookup by key in the collected translations.
    val strings by viewModel.translationRepository.strings().collectAsStateWithLifecycle()
    // Passed to the card's isLoading, so the card follows the request that is in flight.
    val isLoading by viewModel.isLoading.collectAsStateWithLifecycle()
    // The negative button uses onDismissRequest, so Close and a tap outside the card behave the
    // same.
    ComposeCards.AlertCard(
        onDismissRequest = viewModel::onDismissRequest,
        icon = "❗",
        mTitle = strings["taxi.scheduled.ride.cancel.title"],
        mNegativeButton = strings["close.button"],
        onNegativeClicked = viewModel::onDismissRequest,
        mDescription = strings["taxi.ride.cancel"],
        onPositiveClicked = viewModel::onPositiveButtonClick,
        color = Palette.alertAccent,
        isLoading = isLoading,
    )
}
