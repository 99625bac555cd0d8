/*
 * Shows the rental calendar full screen on white. It feeds the view model's state and UI strings
 * into CalendarDialogLayout and routes its day taps, time picks, confirm and dismiss back to the
 * view model. System back dismisses the same way the layout's dismiss does.
 */
package tormevan.app.ui.screens.rentalcalendar

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.hilt.navigation.compose.hiltViewModel
import rental.calendar.dialog.CalendarDialogLayout

/** The rental's dates and times, in the calendar dialog's layout. */
@Composable
fun CalendarScreen(model: CalendarViewModel = hiltViewModel()) {
    val state by model.viewState.collectAsState()
    val strings by model.localizationRepository.uiStrings.collectAsState()
    Box(Modifier.fillMaxSize().background(Color.White)) {
        CalendarDialogLayout(
            selectedDate = state.lower,
            resources = strings,
            onConfirm = model::onConfirm,
            confirmEnabled = state.confirmEnabled,
            onDismiss = model::onDismiss,
            pickupSelection = state.minDay,
            dates = state.days,
            formatter = model::onDayClick,
            startSelection = state.upper,
            endSelection = state.maxDay,
            pickupIndex = state.pickupIndex,
            columns = 48,
            onPickupSelect = model::onPickupTimeSelect,
            returnIndex = state.returnIndex,
            onReturnSelect = model::onReturnTimeSelect,
        )
    }
    BackHandler { model.onDismiss() }
}
