/*
 * Shows the scheduled rides as a sheet with rounded top corners. PlaceholderBody collects the
 * rides and translations from its view model. It passes them, together with the close and
 * ride-click handlers, to ScheduledRidesScreenContent, which draws a top bar over the ride list.
 */
package app.taxi.scheduled

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.TopBar
import tormevan.app.data.taxi.ScheduledRide
import tormevan.app.ui.screens.taxischeduledrides.TaxiScheduledRidesViewModel
import zoneinfo.ZoneInfoStrings

/** The scheduled rides sheet's body, with its view model. */
@Composable
fun PlaceholderBody(viewModel: TaxiScheduledRidesViewModel = hiltViewModel()) {
    // Both flows are collected with the lifecycle, so updates pause while the screen is not
    // started.
    val rides by viewModel.rides.collectAsStateWithLifecycle()
    val strings by viewModel.translationRepository.strings().collectAsStateWithLifecycle()
    ScheduledRidesScreenContent(rides, viewModel::onClose, viewModel::onRideClick, strings)
}

/** The sheet: a title with a close button over the rides (a spinner while [rides] is null). */
@Composable
fun ScheduledRidesScreenContent(
    rides: List<ScheduledRide>?,
    onClose: () -> Unit,
    onRideClick: (Int?) -> Unit,
    zoneInfoStrings: ZoneInfoStrings,
) {
    // The white, top-rounded background is drawn before the navigation bar padding, so the white
    // reaches under the navigation bar while the content stays above it.
    Column(
        Modifier.fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .navigationBarsPadding(),
    ) {
        TopBar(title = zoneInfoStrings["taxi.scheduled.rides.title"], onBackClick = onClose)
        // The result of ScheduledRidesContent is invoked with this Column's scope, so the rides
        // are laid out in this column below the top bar.
        ScheduledRidesContent(rides, onRideClick)(this)
    }
}
