@file:OptIn(ExperimentalMaterial3Api::class)

package sharingui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.endride.wiring.EndRideRouteBuilder
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ride.home.RideOperatingState
import app.ui.sharing.SharingMapView
import app.ui.sharing.StationCard
import app.ui.sharing.VehicleCardView
import app.ui.sharing.ZoneLayer
import app.vehicle.VehicleItem
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Polygon
import components.AppText
import theme.LocalAppColors
import tormevan.app.data.app.RiderSettings
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Parking
import tormevan.app.data.vehicle.Station
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import zoneinfo.ZoneInfoStrings

// The sharing home's parts that SharingHomeViewKt names from `sharingui`.

/** The map's layers (SharingMapView) and the zones' outlines. */
@Composable
fun SharingMapContent(
    map: GoogleMap,
    viewModel: SharingHomeViewModel,
    items: List<VehicleItem>,
    parkings: List<Parking>?,
    showParkings: Boolean,
    stations: List<Station>,
    showStations: Boolean,
    vehicles: List<Vehicle>?,
    settings: RiderSettings?,
    selectedVehicle: Vehicle?,
    ridingVehicleIds: List<Int>,
    cardViewModel: VehicleCardViewModel,
    onStationClick: (Int) -> Unit,
    onZoneClick: (Pair<ZoneEntity, Polygon>) -> Unit,
    banner: RideOperatingState?,
) {
    val zones by viewModel.filteredZones.collectAsStateWithLifecycle()
    ZoneLayer(map, viewModel.walletRepository.markerCache, zones)
    SharingMapView(
        map, viewModel, items, parkings.orEmpty(), showParkings, stations, showStations, vehicles.orEmpty(), settings,
        selectedVehicle, ridingVehicleIds, cardViewModel, onStationClick, onZoneClick, banner,
    )
}

/** A station's sheet (StationCard): its slots and vehicles. */
@Composable
fun StationSheet(
    onDismiss: () -> Unit,
    sheetState: SheetState,
    strings: ZoneInfoStrings,
    station: Station,
    onNavigate: () -> Unit,
    vehicles: List<Vehicle>,
    onVehicleClick: (Int) -> Unit,
) = StationCard(onDismiss, sheetState, strings, station, onNavigate, vehicles) { id -> id?.let(onVehicleClick) }

/**
 * The selected vehicle's card: the first commit's VehicleCardView, on the sharing home's ViewModel
 * (its reservation and fetches). The card of the vehicle the rider rides is its ride card.
 */
@Composable
fun VehicleCard(
    strings: ZoneInfoStrings,
    vehicle: Vehicle,
    isReserved: Boolean,
    onHeightChanged: (Int) -> Unit,
    cardViewModel: VehicleCardViewModel,
    addons: List<Addon>,
    selectedAddons: Set<Pair<Int, Int>>,
    featureIds: List<Int>,
    ridingVehicleIds: List<Int>,
    isAddingRide: Boolean,
    paymentMethodTitle: String,
    onPaymentMethodClick: () -> Unit,
    paymentMethodDetails: String?,
    paymentMethodLogo: String?,
    paymentMethodBalance: String?,
) {
    cardViewModel.home = hiltViewModel<SharingHomeViewModel>()
    // The end-ride check's args when the vehicle isn't where it may be left: the end-ride screen asks.
    val endRideArgs by cardViewModel.endRideArgs.collectAsStateWithLifecycle()
    LaunchedEffect(endRideArgs) {
        endRideArgs?.let { args ->
            cardViewModel.endRideArgsFlag.value = null
            cardViewModel.navigator.navigateToDialog(EndRideRouteBuilder.buildRoute(args))
        }
    }
    val reserved = isReserved || vehicle.isReserved
    // The rides' ids hold the reservation too: only the vehicle ridden gets the ride card.
    val ridden = if (reserved) emptyList() else ridingVehicleIds.filter { it == vehicle.id }
    VehicleCardView(
        strings, vehicle, reserved, { onHeightChanged(it.height) }, cardViewModel, addons, selectedAddons, featureIds,
        ridden, isAddingRide, paymentMethodDetails.orEmpty(), onPaymentMethodClick, vehicle.code.orEmpty(), paymentMethodTitle, "",
    )
}

/** The card shown while a vehicle is added to a group ride and none is chosen yet. */
@Composable
fun GroupRideEmptyCard(strings: ZoneInfoStrings, isScanLoading: Boolean, onScanClick: (() -> Unit)?) {
    Column(Modifier.fillMaxWidth().background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).padding(20.dp)) {
        AppText(text = strings["group.ride.start.new.button"], fontSize = 18.sp)
        if (onScanClick != null) CardChip(strings["qr.scan.text"], true, onScanClick)
    }
}

/** A group ride's vehicle (the last digits of its code), or the chip that adds one. */
@Composable
fun GroupRideVehicleChip(label: String, onClick: () -> Unit, selected: Boolean, cut: Boolean = false) =
    CardChip(if (cut) "…$label" else label, selected, onClick)

@Composable
private fun CardChip(text: String, selected: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Box(
        Modifier.padding(end = 8.dp)
            .background(if (selected) colors.primary else Color(0xFFEEEEEE), RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) { AppText(text = text, color = if (selected) colors.onPrimary else Color.Black) }
}
