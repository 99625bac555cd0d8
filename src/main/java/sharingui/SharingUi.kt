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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.navigation.addoninfo.AddonInfoRouteFactory
import app.navigation.support.SupportRouteFactory
import app.navigation.vehiclepricing.VehiclePricingRouteFactory
import app.ui.checkout.PaymentMethodItem
import tormevan.app.ui.screens.addoninfo.AddonInfoArgs
import tormevan.app.ui.screens.vehiclepricing.VehiclePricingArgs
import app.ride.home.RideOperatingState
import app.ui.sharing.SharingMapView
import app.ui.sharing.StationCard
import app.ui.sharing.ZoneLayer
import app.ui.sharing.openCancelReservation
import app.ui.sharing.reserveVehicle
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
import tormevan.app.ui.screens.support.SupportArgs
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
 * The selected vehicle's card: its name, code and battery, reserve or cancel the reservation, and
 * support. (The first commit's VehicleCardView is still left out.)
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
    val viewModel = hiltViewModel<SharingHomeViewModel>()
    val reserved by viewModel.vehiclesRepository.reservedState.collectAsStateWithLifecycle()
    Column(
        Modifier.fillMaxWidth().onSizeChanged { onHeightChanged(it.height) }
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)).padding(20.dp),
    ) {
        AppText(text = vehicle.name ?: vehicle.type.orEmpty(), fontSize = 18.sp)
        AppText(text = "${vehicle.code}  ·  ${vehicle.batteryLevel}%", modifier = Modifier.padding(bottom = 12.dp))
        Row {
            if (isReserved || vehicle.isReserved) {
                CardChip(strings["reservation.cancel"], true) { viewModel.openCancelReservation() }
            } else if (reserved == null && vehicle.id !in ridingVehicleIds) {
                CardChip(strings["vehicle.reserve"], true) { viewModel.reserveVehicle(vehicle.id) }
            }
            CardChip(strings["support.title"], false) { viewModel.navigator.navigate(SupportRouteFactory.supportRoute(SupportArgs("SHARING"))) }
            CardChip(strings["vehicle.pricing.info.title"], false) { viewModel.navigator.navigate(VehiclePricingRouteFactory.vehiclePricingRoute(VehiclePricingArgs(vehicle.id))) }
        }
        Row(Modifier.padding(top = 8.dp)) {
            addons.forEach { addon ->
                val selected = (vehicle.id to addon.id) in selectedAddons
                CardChip(addon.name.orEmpty(), selected) { viewModel.navigator.navigate(AddonInfoRouteFactory.addonInfoRoute(AddonInfoArgs(addon, selected, 0, true))) }
            }
        }
        PaymentMethodItem(strings, paymentMethodDetails.orEmpty(), paymentMethodTitle, "", onPaymentMethodClick)
    }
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
