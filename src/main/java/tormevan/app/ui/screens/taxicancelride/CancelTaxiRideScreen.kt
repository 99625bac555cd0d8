/*
 * Draws the ride-cancel confirmation as an alert card. The view model's cancelling flag drives the
 * card's busy state, the positive button calls onPositiveButtonClick, and both the negative button
 * and dismissal call onDismissRequest.
 */
package tormevan.app.ui.screens.taxicancelride

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ui.ComposeCards
import theme.AppPalette as Palette

/** Asks whether to cancel the taxi ride; dismissing and the negative button keep it. */
@Composable
fun CancelTaxiRideScreen(viewModel: CancelTaxiRideViewModel = hiltViewModel()) {
    val strings by viewModel.translationRepository.strings().collectAsStateWithLifecycle()
    // Collected with the lifecycle, so the card shows cancellation progress only while the screen
    // is started.
    val cancelling by viewModel.cancelling.collectAsStateWithLifecycle()
    ComposeCards.AlertCard(
        onDismissRequest = viewModel::onDismissRequest,
        icon = "❗",
        mTitle = strings["taxi.ride.cancel.title"],
        mNegativeButton = strings["close.button"],
        onNegativeClicked = viewModel::onDismissRequest,
        mDescription = strings["taxi.ride.cancel"],
        onPositiveClicked = viewModel::onPositiveButtonClick,
        color = Palette.alertAccent,
        isLoading = cancelling,
    )
}
