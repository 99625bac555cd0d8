/*
 * Presents a station in a bottom sheet that uses the caller's sheet state. The sheet is titled
 * with the station name and subtitled with its slot availability, above the navigate tile and
 * vehicle list from VehicleListContent. onDismiss goes to the sheet and the layout, and it is also
 * passed on as onConfirm, so it runs after a vehicle is picked.
 */
@file:OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)

package app.ui.sharing

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import components.AppBottomSheet
import components.SheetLayout
import localization.StringResources
import tormevan.app.data.vehicle.Station
import tormevan.app.data.vehicle.Vehicle
import androidx.compose.material3.SheetState as ModalBottomSheetState

@Composable
fun StationCard(
    onDismiss: () -> Unit,
    sheetState: ModalBottomSheetState,
    strings: StringResources,
    station: Station,
    onNavigate: () -> Unit,
    vehicles: List<Vehicle>,
    onSelect: (Int?) -> Unit,
) {
    AppBottomSheet(onDismiss, sheetState = sheetState) {
        StationCardContent(
            onDismiss = onDismiss,
            strings = strings,
            station = station,
            onNavigate = onNavigate,
            vehicles = vehicles,
            onSelect = onSelect,
        )
    }
}

@Composable
private fun StationCardContent(
    onDismiss: () -> Unit,
    strings: StringResources,
    station: Station,
    onNavigate: () -> Unit,
    vehicles: List<Vehicle>,
    onSelect: (Int?) -> Unit,
) {
    // Rebuilt only when station or strings change; 3 free of 10 slots yields "3/10 " followed by
    // the localized label.
    val availability = remember(station, strings) {
        "${station.availableSlots}/${station.totalSlots} ${strings.get("station.info.available.slots")}"
    }
    SheetLayout(onDismiss, title = station.name, subtitle = availability) {
        VehicleListContent(onNavigate, vehicles, strings, onSelect, onDismiss)
    }
}
