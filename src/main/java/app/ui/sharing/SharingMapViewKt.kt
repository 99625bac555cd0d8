/*
 * Draws the sharing map by feeding route, parking, station and vehicle layers from the view
 * model's repository and two mode flags. The flags start as null. A MapStateCollector fills them
 * once on launch and again after every camera idle event, so the layers first receive null modes.
 * A separate effect installs the map, marker and polygon click handlers, passing them the same
 * coroutine scope and the flag state itself. frameVehicleArea animates the camera to a square
 * around a marker.
 */
package app.ui.sharing

import android.annotation.SuppressLint
import android.location.Location
import com.google.maps.android.SphericalUtil
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import com.google.maps.android.ktx.cameraIdleEvents
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import app.ride.home.RideOperatingState
import app.vehicle.VehicleItem
import com.google.android.gms.maps.model.LatLngBounds
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.merge
import tormevan.app.data.app.RiderSettings
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Parking
import tormevan.app.data.vehicle.Station
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import com.google.android.gms.maps.CameraUpdateFactory

/**
 * The layers get getter and setter lambdas instead of values, so each read or write reaches the
 * repository property as it is at that moment.
 */
@SuppressLint("PotentialBehaviorOverride")
@Composable
fun SharingMapView(map: GoogleMap, viewModel: SharingHomeViewModel, items: List<VehicleItem>, parkings: List<Parking>, showParkings: Boolean, stations: List<Station>, showStations: Boolean, vehicles: List<Vehicle>, settings: RiderSettings?, selectedVehicle: Vehicle?, activeVehicleTypes: List<Int>, cardViewModel: VehicleCardViewModel, onMarkersFound: (Int) -> Unit, onZoneSearch: (Pair<ZoneEntity, Polygon>) -> Unit, rideState: RideOperatingState?) {
    // The scope belongs to this composition and is cancelled when SharingMapView leaves it; it is
    // handed to the click listeners.
    val coroutineScope = rememberCoroutineScope()
    // Null until the collector's first emission. The tap handler treats only true as free-floating
    // mode, so null behaves like false there.
    val showFreeFloatingMarkers: MutableState<Boolean?> = remember { mutableStateOf<Boolean?>(null) }
    val compactMarkers: MutableState<Boolean?> = remember { mutableStateOf<Boolean?>(null) }
    // Bumped on every emission so RouteLayer and MarkerLayer (its zoom) recompose even when both
    // mode flags keep their value.
    val cameraChangeTick: MutableIntState = remember { mutableIntStateOf(0) }

    // Keyed on the map alone: a new map instance cancels this collection and starts a fresh
    // collector against it.
    LaunchedEffect(map) {
        // One synthetic emission computes the modes immediately, instead of waiting for the first
        // camera move to settle.
        val initialFlow = flow { emit(Unit) }
        val idleEventFlow = map.cameraIdleEvents()
        // collect suspends for the life of the effect. Every item, whether initial or an idle
        // event, runs the collector's emit once.
        merge(initialFlow, idleEventFlow).collect(MapStateCollector(viewModel, map, showFreeFloatingMarkers, compactMarkers, cameraChangeTick))
    }

    // Reading intValue here subscribes SharingMapView to the tick, so each bump recomposes it and
    // passes the new number down.
    RouteLayer(map = map, markerCache = { viewModel.walletRepository.markerCache }, routeCache = viewModel.walletRepository.routeCache, items = items, isFreeFloatingMode = showFreeFloatingMarkers.value, cameraChangeTick = cameraChangeTick.intValue)

    MarkerLayer(map = map, markersBitmapMap = { viewModel.walletRepository.markers }, setMarkersBitmapMap = { viewModel.walletRepository.markers = it }, parkings = parkings, isFreeFloatingMode = showFreeFloatingMarkers.value, showParkings = showParkings, markersVisibilityThreshold = 12.0f, cameraChangeTick = cameraChangeTick.intValue)

    StationLayer(map = map, stationCountMap = { viewModel.walletRepository.markerCounts }, setStationCountMap = { viewModel.walletRepository.markerCounts = it }, stations = stations, isFreeFloatingMode = showFreeFloatingMarkers.value, showStations = showStations, markersVisibilityThreshold = 13.0f)

    // putVehicle and removeVehicle build a new map with plus or minus and assign it back,
    // replacing the repository property instead of mutating the old map.
    VehicleLayer(
        map = map,
        vehiclesMap = { viewModel.walletRepository.vehiclesByMarker },
        setVehiclesMap = { viewModel.walletRepository.vehiclesByMarker = it },
        putVehicle = { key, value -> viewModel.walletRepository.vehiclesByMarker = viewModel.walletRepository.vehiclesByMarker + (key to value) },
        removeVehicle = { key -> viewModel.walletRepository.vehiclesByMarker = viewModel.walletRepository.vehiclesByMarker - key },
        vehicles = vehicles,
        isFreeFloatingMode = showFreeFloatingMarkers.value,
        vehicleDayImageUrl = settings?.mapStyleLight,
        vehicleNightImageUrl = settings?.mapStyleDark,
        markerColor = settings?.coloredMarkers,
        compactMarkers = compactMarkers.value,
        markersVisibilityThreshold = 10.0f,
        currentLocation = { viewModel.locationObserver.location.state.value as Location? },
        selectedVehicle = selectedVehicle,
        doubleVehicleDistance = 11.0f,
        lastClickedMarker = viewModel.lastSelectedVehicle,
        setLastClicked = { viewModel.lastSelectedVehicle = it },
        vehicleTypes = activeVehicleTypes
    )

    // Keyed on the map, rideState and callbacks: the listeners are set again whenever any of them
    // changes.
    LaunchedEffect(map, rideState, cardViewModel, viewModel, onZoneSearch, onMarkersFound) {
        // Each setter replaces any listener of the same kind set earlier, so rerunning the effect
        // leaves only the newest handlers.
        map.setOnMapClickListener(MapClickListener(coroutineScope, cardViewModel, viewModel))
        // The flag state object is passed rather than its value, so the handler sees the mode
        // current at click time, not at install time.
        map.setOnMarkerClickListener(MarkerClickListener(coroutineScope, viewModel, map, onZoneSearch, cardViewModel, rideState, showFreeFloatingMarkers, onMarkersFound))
        map.setOnPolygonClickListener(ZoneClickListener(viewModel, onZoneSearch))
    }
}

/**
 * Frames a square about 9.8 km across, centred on the marker, with no padding.
 */
fun frameVehicleArea(map: GoogleMap, marker: Marker) {
    val position = marker.position
    // Points 4.9 km away from the marker in each compass direction
    val north = SphericalUtil.computeOffset(position, 4900.0, 0.0)
    val east = SphericalUtil.computeOffset(position, 4900.0, 90.0)
    val south = SphericalUtil.computeOffset(position, 4900.0, 180.0)
    val west = SphericalUtil.computeOffset(position, 4900.0, 270.0)
    // The builder spans the minimum and maximum latitude and longitude of the four offsets, giving
    // 4.9 km on each side of the marker.
    val bounds = LatLngBounds.Builder().include(north).include(east).include(south).include(west).build()
    map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 0))
}
