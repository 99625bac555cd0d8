/*
 * Draws the rental home from the view model's flows, choosing between two bottom sheets by the
 * status string. With no rental and no chosen model the status is empty and the zones-and-dates
 * sheet shows. Otherwise the vehicle sheet shows, taking each field from the current rental and
 * falling back to the chosen model and the zone and date selection. Both sheets hand their clicks
 * straight to view model methods, and a menu button sits over either sheet. Starting a ride needs
 * the fine-location permission; without it the rationale path is taken.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.dp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import app.rental.ui.RentalDates.Companion.formatDateTime
import common.ButtonStatus
import permissions.hasPermission
import theme.LocalAppColors

/** An option of the chosen model, as the rental card lists them. */
object RentalOptions {
    data class Option(val id: Int, val label: String, val value: String, val isSelected: Boolean)
}

/**
 * The rental home the home shell shows for the rider's "RENTAL" flow: the zones-and-dates sheet
 * until a car model is chosen, then the card of the model ("BOOK"), the booking ("BOOKED") or the
 * rental under way ("RIDE").
 */
@Composable
fun RentalHomeScreen(onMenuClick: () -> Unit = {}, viewModel: RentalHomeViewModel = hiltViewModel()) {
    val strings by viewModel.translations.uiStrings.collectAsState()
    val rental by viewModel.currentRental.collectAsState()
    val model by viewModel.rentVehicle.collectAsState()
    val details by viewModel.modelDetails.collectAsState()
    val selection by viewModel.zoneSelection.collectAsState()
    val dates by viewModel.rentalDates.collectAsState()
    val loadingPickers by viewModel._loadingPickersButtons.collectAsState()
    val loadingAction by viewModel.loadingAction.collectAsState()
    // The value is discarded on purpose. Collecting zones makes the screen recompose when they
    // load, because zone() reads zones.value directly and would not trigger a redraw on its own.
    viewModel.zoneRepository.zones.collectAsState().value
    val status = viewModel.status(rental, model)
    val context = LocalContext.current
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        if (status.isEmpty()) {
            val pickup = viewModel.zone(selection.pickupZoneId)
            // All three are needed. A pickup id missing from the loaded zones, no return id or an
            // empty start date each leave the button disabled.
            val ready = pickup != null && selection.returnZoneId != null && dates.startDate.isNotEmpty()
            // The loader takes priority over ready: while the free cars load (value 1), the button
            // shows Loading even when every field is set.
            RentalSheetContent(
                strings = strings,
                state = RentalSheetState(
                    pickupLocation = pickup?.name.orEmpty(),
                    returnLocation = viewModel.zone(selection.returnZoneId)?.name.orEmpty(),
                    pickupDate = dates.startDate.formatDateTime(strings),
                    returnDate = dates.endDate.formatDateTime(strings),
                    note = "",
                    status = if (loadingPickers == 1) ButtonStatus.Loading else if (ready) ButtonStatus.Enabled else ButtonStatus.Disabled,
                ),
                onDateClick = viewModel::onDateClick,
                onContinueClick = viewModel::onContinueClick,
                onLocationClick = viewModel::onLocationClick,
                bottomInsetPx = 0,
                onHeightChanged = {},
            )
        } else {
            val current = rental
            // Rental fields take precedence. For a booking the title is the rented vehicle's name,
            // and the model and selection fill in only before a booking, under status BOOK. The
            // lock button appears only under RIDE, and locked is false when there is no rental.
            RentalVehicleSheet(
                strings = strings,
                bottomInset = 0,
                onPeekHeightChanged = {},
                status = status,
                imageUrl = current?.vehicle?.imageUrl ?: model?.imageUrl.orEmpty(),
                title = current?.vehicle?.name ?: model?.name.orEmpty(),
                subtitle = current?.vehicle?.code ?: model?.description.orEmpty(),
                detailLabel = current?.pickupZone ?: viewModel.zone(selection.pickupZoneId)?.name.orEmpty(),
                returnLocation = current?.returnZone ?: viewModel.zone(selection.returnZoneId)?.name.orEmpty(),
                detailValue = (current?.start ?: dates.startDate).formatDateTime(strings),
                returnDate = (current?.end ?: dates.endDate).formatDateTime(strings),
                bookSubtitle = details?.price.orEmpty(),
                onBook = viewModel::onBook,
                extraLabel = details?.price.orEmpty(),
                onExtraClick = viewModel::onDirectionsClick,
                options = details?.options.orEmpty().map { RentalOptions.Option(it.id, it.label, it.value, it.isSelected) },
                onOptionSelected = viewModel::onOptionSelected,
                loadingAction = loadingAction,
                badge = null,
                onRingVehicle = viewModel::onRingVehicle,
                onCancelBooking = viewModel::onCancelBooking,
                onStartRide = {
                    if (context.hasPermission(android.Manifest.permission.ACCESS_FINE_LOCATION)) viewModel.onStartRental() else viewModel.onLocationRationale()
                },
                showLockButton = status == "RIDE",
                locked = current?.vehicle?.locked == true,
                onEndRide = viewModel::onEndRental,
                onToggleLock = viewModel::onToggleLock,
                noteTitle = "",
                noteText = "",
                noteActionLabel = "",
                onNoteAction = {},
            )
        }
        // Placed last in the Box so it draws over both sheets. It is aligned top-start, overriding
        // the Box's bottom-center alignment.
        val colors = LocalAppColors.current
        buttons.RoundIconButton(onClick = onMenuClick, iconRes = goon.app.R.drawable.ic_burger, backgroundColor = colors.buttonBackground,
            iconColor = colors.buttonContent, modifier = Modifier.align(Alignment.TopStart).padding(start = 20.dp, top = 16.dp))
    }
}
