package tormevan.app.ui.screens.home

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.ride.home.ControlFlowType
import app.ride.home.RideHeader
import app.ui.sharing.VehicleDistanceComparator
import app.ui.sharing.cancelReservation
import app.ui.sharing.openCancelReservation
import app.ui.sharing.reserveVehicle
import kotlinx.coroutines.delay
import results.ResultKey
import app.ui.sharing.ShareLocationChooser
import app.ui.sharing.MapFilterSheet
import app.ui.sharing.StationCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import buttons.PillButton
import buttons.RoundIconButton
import androidx.compose.material.Icon
import androidx.compose.ui.res.painterResource
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.Polygon
import com.google.maps.android.compose.rememberCameraPositionState
import components.AppText
import goon.app.R
import maps.toLatLng
import navigation.NavigationCommand
import navigation.routeTo
import app.navigation.support.SupportRouteFactory
import tormevan.app.ui.screens.support.SupportArgs
import tormevan.app.ui.screens.zoneinfo.ZoneInfoArgs
import theme.LocalAppColors
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import zoneinfo.ZoneInfoStrings

/**
 * The home screen (homeRoute): the sharing, taxi or rental home, as the rider's flow says.
 * [onMenuClick] opens the side menu, [onScanCodeClick] the code scanner.
 */
@Composable
fun HomeRoute(
    translations: ZoneInfoStrings,
    onMenuClick: () -> Unit,
    onScanCodeClick: () -> Unit,
    taxiHome: @Composable () -> Unit,
    rentalHome: @Composable () -> Unit,
    viewModel: HomeViewModel = hiltViewModel(),
) {
    val flow by viewModel.controlFlow.collectAsStateWithLifecycle()
    when (flow) {
        ControlFlowType.TaxiControlFlow -> taxiHome()
        ControlFlowType.RentalControlFlow -> rentalHome()
        ControlFlowType.SharingControlFlow -> SharingHome(translations, onMenuClick, onScanCodeClick)
    }
}

/**
 * The sharing home: the map with the vehicles, stations and zones around the rider
 * (SharingHomeViewModel), the menu, filter and scan buttons, the filter, and the card of the
 * vehicle or station tapped.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SharingHome(
    translations: ZoneInfoStrings,
    onMenuClick: () -> Unit,
    onScanCodeClick: () -> Unit,
    viewModel: SharingHomeViewModel = hiltViewModel(),
) {
    val vehicles by viewModel.filteredVehicles.collectAsStateWithLifecycle()
    val allVehicles by viewModel.vehicles.collectAsStateWithLifecycle()
    val stations by viewModel.filteredStations.collectAsStateWithLifecycle()
    val zones by viewModel.filteredZones.collectAsStateWithLifecycle()
    val vehicleTypes by viewModel.vehicleTypes.collectAsStateWithLifecycle()
    val selectedTypes by viewModel.selectedVehicleTypes.collectAsStateWithLifecycle()
    val showStations by viewModel.showStations.collectAsStateWithLifecycle()
    val selectedVehicle by viewModel.selectedVehicle.collectAsStateWithLifecycle()
    val location by viewModel.locationObserver.location.collectAsStateWithLifecycle()
    var selectedStationId by rememberSaveable { mutableStateOf<Int?>(null) }
    var showFilter by rememberSaveable { mutableStateOf(false) }
    val reserved by viewModel.vehiclesRepository.reservedState.collectAsStateWithLifecycle()
    val camera = rememberCameraPositionState()
    val colors = LocalAppColors.current

    LaunchedEffect(viewModel) {
        viewModel.centerEvents.collect { event ->
            val target = viewModel.locationObserver.location.value?.toLatLng()
            if (event is SharingHomeViewModel.CenterUser && target != null) {
                camera.move(CameraUpdateFactory.newLatLngZoom(target, 15f))
            }
        }
    }
    // Without the rider's position the map shows the first vehicles found.
    LaunchedEffect(vehicles.isNullOrEmpty()) {
        val first = vehicles?.firstOrNull()
        if (location == null && first != null && camera.position.zoom < 3f) {
            camera.move(CameraUpdateFactory.newLatLngZoom(first.position.toLatLng(), 14f))
        }
    }

    // The reservation runs out: the header goes and the vehicles are fetched again.
    LaunchedEffect(reserved) {
        val reservation = reserved ?: return@LaunchedEffect
        delay(reservation.remainingMillis)
        viewModel.vehiclesRepository.reservedState.value = null
        viewModel.vehiclesFetcher.refresh()
    }
    // The cancel screen's answer (cancelReservationRoute) comes back on homeRoute.
    LaunchedEffect(viewModel) {
        val results = viewModel.navigator.stateHandle("homeRoute")
        results.getStateFlow<Boolean?>(ResultKey.CancelReservationNavigationResult.key, null).collect {
            if (it == true) {
                results.remove<Boolean>(ResultKey.CancelReservationNavigationResult.key)
                viewModel.cancelReservation()
            }
        }
    }

    Box(Modifier.fillMaxSize()) {
        GoogleMap(Modifier.fillMaxSize(), cameraPositionState = camera, onMapClick = {
            viewModel.clearSelectedVehicle()
            selectedStationId = null
        }) {
            zones?.forEach { item ->
                Polygon(
                    points = item.zone.area.toLatLngs(),
                    fillColor = if (item.isAvailable) Color(0x3343A047) else Color(0x33E53935),
                    strokeColor = if (item.isAvailable) Color(0xFF43A047) else Color(0xFFE53935),
                    strokeWidth = 3f,
                    // A zone's tap opens its rules (zoneInfoRoute).
                    clickable = true,
                    onClick = {
                        val zone = item.zone
                        viewModel.navigator.navigate(routeTo(ZoneInfoArgs(zone.workHours, zone.primaryKey, zone.type, zone.timezone, zone.data)))
                    },
                )
            }
            stations.forEach { station ->
                Marker(MarkerState(station.location.toLatLng()), title = station.name, onClick = {
                    selectedStationId = station.id
                    true
                })
            }
            // The nearest vehicles first.
            val near = location?.let { vehicles?.sortedWith(VehicleDistanceComparator<Vehicle>(it)) } ?: vehicles
            near?.filter { it.stationId == null }?.forEach { vehicle ->
                Marker(MarkerState(vehicle.position.toLatLng()), title = vehicle.code, onClick = {
                    if (viewModel.canChangeSelection(false)) viewModel.selectedVehicleId.value = vehicle.id
                    selectedStationId = null
                    true
                })
            }
        }
        Column(Modifier.fillMaxWidth()) {
            reserved?.let { RideHeader(translations, it, onClick = { viewModel.selectedVehicleId.value = it.vehicleId }, onHeightChanged = {}) }
            Row(Modifier.fillMaxWidth().padding(start = 20.dp, top = 16.dp, end = 20.dp), horizontalArrangement = Arrangement.SpaceBetween) {
                RoundIconButton(onClick = onMenuClick, iconRes = R.drawable.ic_burger, backgroundColor = colors.buttonBackground, iconColor = colors.buttonContent)
                RoundIconButton(onClick = onScanCodeClick, iconRes = R.drawable.ic_qr_code_icon, backgroundColor = colors.buttonBackground, iconColor = colors.buttonContent)
            }
        }
        Column(Modifier.align(Alignment.BottomCenter).fillMaxWidth()) {
            // The filter needs something to filter: more than one vehicle type, or stations.
            if (vehicleTypes.size > 1 || viewModel.stations.value.isNotEmpty()) {
                PillButton(Modifier.align(Alignment.End).padding(16.dp), { showFilter = !showFilter }, colors.buttonContent, colors.buttonBackground) {
                    Icon(painterResource(R.drawable.ic_filter), contentDescription = null, tint = colors.buttonContent)
                    AppText(text = translations["map.filter.title"], color = colors.buttonContent, modifier = Modifier.padding(start = 6.dp))
                }
            }
            val station = stations.firstOrNull { it.id == selectedStationId }
            val vehicle = selectedVehicle
            when {
                showFilter -> {
                    // The first commit's filter sheet: vehicle types, and the stations when there are any.
                    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
                    MapFilterSheet(
                        { showFilter = false }, sheetState, translations, vehicleTypes, false, selectedTypes,
                        { type, selected -> viewModel.selectedVehicleTypes.value = if (selected) selectedTypes + type else selectedTypes - type },
                        { viewModel.selectedVehicleTypes.value = emptyList() },
                        null, {},
                        showStations.takeIf { viewModel.stations.value.isNotEmpty() }, { viewModel.showStations.value = it },
                    )
                }
                vehicle != null -> VehicleSummary(vehicle) {
                    // Reserve it, or (reserved) open the cancel screen.
                    if (vehicle.isReserved || reserved?.vehicleId == vehicle.id) {
                        Chip(translations["reservation.cancel"], true) { viewModel.openCancelReservation() }
                    } else if (reserved == null) {
                        Chip(translations["vehicle.reserve"], true) { viewModel.reserveVehicle(vehicle.id) }
                    }
                    Chip(translations["support.title"], false) { viewModel.navigator.navigate(SupportRouteFactory.supportRoute(SupportArgs("SHARING"))) }
                }
                station != null -> StationCard(
                    { selectedStationId = null }, rememberModalBottomSheetState(skipPartiallyExpanded = true), translations, station,
                    { viewModel.navigator.navigate(NavigationCommand.OpenIntent(ShareLocationChooser(station.location))) },
                    allVehicles.orEmpty().filter { it.stationId == station.id }.sortedByDescending { it.batteryLevel },
                    { id -> viewModel.selectedVehicleId.value = id },
                )
            }
        }
    }
}

@Composable
private fun VehicleSummary(vehicle: Vehicle, actions: @Composable () -> Unit) {
    Sheet {
        AppText(text = vehicle.name ?: vehicle.type.orEmpty(), fontSize = 18.sp)
        AppText(text = "${vehicle.code}  ·  ${vehicle.batteryLevel}%", modifier = Modifier.padding(bottom = 12.dp))
        Row { actions() }
    }
}

@Composable
private fun Sheet(content: @Composable () -> Unit) {
    Column(
        Modifier.fillMaxWidth()
            .background(Color.White, RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
            .padding(20.dp),
    ) { content() }
}

@Composable
private fun Chip(text: String, selected: Boolean, onClick: () -> Unit) {
    val colors = LocalAppColors.current
    Box(
        Modifier.padding(end = 8.dp)
            .background(if (selected) colors.primary else Color(0xFFEEEEEE), RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) { AppText(text = text, color = if (selected) colors.onPrimary else Color.Black) }
}
