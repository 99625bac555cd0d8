package app.ui.sharing

import android.location.Location
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import app.map.coroutines.MarkerCache
import app.vehicle.VehicleItem
import androidx.compose.ui.platform.LocalDensity
import markers.MarkerSize
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolygonOptions
import maps.toLatLng
import routecache.RouteCache
import tormevan.app.data.vehicle.Parking
import tormevan.app.data.vehicle.Station
import tormevan.app.data.vehicle.Vehicle
import zones.ZoneItem

// The sharing map's layers (SharingMapView): each puts its markers on the map for what it is given
// and takes them off again when that changes or the layer leaves.


/** In free-floating mode (zoomed far out) one marker per badged vehicle, which frames its area when tapped. */
@Composable
fun RouteLayer(map: GoogleMap, markerCache: () -> MarkerCache, routeCache: RouteCache, items: List<VehicleItem>, isFreeFloatingMode: Boolean?, cameraChangeTick: Int) {
    val size = markerSize()
    LaunchedEffect(map, items, isFreeFloatingMode) {
        routeCache.clear()
        if (isFreeFloatingMode == true) {
            for (item in items.filter { it.vehicle.badge != null }) {
                routeCache.markers += map.addMarker(MarkerOptions().position(item.vehicle.position.toLatLng()).title(item.vehicle.badge)).apply { tag = size }
            }
        }
    }
    DisposableEffect(map) { onDispose { routeCache.clear() } }
}

/** The parking places, shown when asked for and zoomed in past [markersVisibilityThreshold]. */
@Composable
fun MarkerLayer(map: GoogleMap, markersBitmapMap: () -> Array<Marker>, setMarkersBitmapMap: (Array<Marker>) -> Unit, parkings: List<Parking>, isFreeFloatingMode: Boolean?, showParkings: Boolean, markersVisibilityThreshold: Float, cameraChangeTick: Int) {
    val zoomedIn = remember(cameraChangeTick) { map.cameraPosition.zoom >= markersVisibilityThreshold }
    LaunchedEffect(map, parkings, showParkings, isFreeFloatingMode, zoomedIn) {
        markersBitmapMap().forEach { it.remove() }
        val shown = showParkings && isFreeFloatingMode != true && zoomedIn
        setMarkersBitmapMap(if (shown) parkings.map { map.addMarker(MarkerOptions().position(it.location.toLatLng())) }.toTypedArray() else emptyArray())
    }
}

/** The stations, each marker keeping its station's id for the taps. */
@Composable
fun StationLayer(map: GoogleMap, stationCountMap: () -> Map<Marker, Int>, setStationCountMap: (Map<Marker, Int>) -> Unit, stations: List<Station>, isFreeFloatingMode: Boolean?, showStations: Boolean, markersVisibilityThreshold: Float) {
    val size = markerSize()
    LaunchedEffect(map, stations, showStations, isFreeFloatingMode) {
        stationCountMap().keys.forEach { it.remove() }
        val shown = if (showStations && isFreeFloatingMode != true) stations else emptyList()
        setStationCountMap(shown.associate { map.addMarker(MarkerOptions().position(it.location.toLatLng()).title(it.name)).apply { tag = size } to it.id })
    }
}

/**
 * The vehicles, nearest to the rider first (VehicleDistanceComparator); vehicles at a station show
 * on the station, not on their own. The selected vehicle's marker stands above the others.
 */
@Composable
fun VehicleLayer(
    map: GoogleMap,
    vehiclesMap: () -> Map<Marker, Vehicle>,
    setVehiclesMap: (Map<Marker, Vehicle>) -> Unit,
    putVehicle: (Marker, Vehicle) -> Unit,
    removeVehicle: (Marker) -> Unit,
    vehicles: List<Vehicle>,
    isFreeFloatingMode: Boolean?,
    vehicleDayImageUrl: String?,
    vehicleNightImageUrl: String?,
    markerColor: Boolean?,
    compactMarkers: Boolean?,
    markersVisibilityThreshold: Float,
    currentLocation: () -> Location?,
    selectedVehicle: Vehicle?,
    doubleVehicleDistance: Float,
    lastClickedMarker: Vehicle?,
    setLastClicked: (Vehicle?) -> Unit,
    vehicleTypes: List<Int>,
) {
    val size = markerSize()
    LaunchedEffect(map, vehicles, isFreeFloatingMode, selectedVehicle?.id) {
        vehiclesMap().keys.forEach { it.remove() }
        setVehiclesMap(emptyMap())
        if (isFreeFloatingMode == true) return@LaunchedEffect
        val location = currentLocation()
        val sorted = if (location != null) vehicles.sortedWith(VehicleDistanceComparator<Vehicle>(location)) else vehicles
        for (vehicle in sorted.filter { it.stationId == null }) {
            val marker = map.addMarker(MarkerOptions().position(vehicle.position.toLatLng()).title(vehicle.code).zIndex(if (vehicle.id == selectedVehicle?.id) 1f else 0f))
            marker.tag = size
            putVehicle(marker, vehicle)
        }
        setLastClicked(selectedVehicle)
    }
    DisposableEffect(map) { onDispose { vehiclesMap().keys.forEach { it.remove() } } }
}

/**
 * The tap area of a vehicle's or station's marker, kept in its tag: a tap on the rider's own marker
 * looks for the marker under the touch point by it (LocationProximityChecker). The map's default
 * pin, [MARKER_DP] square, stands above its point.
 */
@Composable
private fun markerSize(): MarkerSize = (MARKER_DP * LocalDensity.current.density).toInt().let { MarkerSize(0.5f to 1f, it, it) }

private const val MARKER_DP = 40

/** The zones' outlines (open ones green, full or closed ones red), tagged for the zone's sheet. */
@Composable
fun ZoneLayer(map: GoogleMap, markerCache: MarkerCache, zones: List<ZoneItem>?) {
    LaunchedEffect(map, zones) {
        markerCache.zones.forEach { it.remove() }
        markerCache.zones.clear()
        for (item in zones.orEmpty()) {
            val color = if (item.isAvailable) 0xFF43A047.toInt() else 0xFFE53935.toInt()
            markerCache.zones += map.addPolygon(
                PolygonOptions().addAll(item.zone.area.toLatLngs()).fillColor(color and 0x33FFFFFF).strokeColor(color).strokeWidth(3f).clickable(true),
            ).also { it.tag = item.zone }
        }
    }
}
