/*
 * Turns one marker tap into at most one action. If the tapped marker is the repository's
 * selectedMarker, the stored touch point is tested in turn against route markers, or else vehicles
 * and station counts. After that, selection is cleared or a zone is searched. Any other marker is
 * looked up directly in the route cache, then the vehicle map, then the station counts. Every
 * branch stops at its first match.
 */
package app.ui.sharing

import androidx.compose.runtime.MutableState
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.Polygon
import app.ride.home.RideOperatingState
import app.util.LocationProximityChecker
import kotlinx.coroutines.flow.first
import tormevan.app.data.map.ZoneEntity
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

suspend fun vehicleTapCoroutine(viewModel: SharingHomeViewModel, marker: Marker, map: GoogleMap, onZoneSearch: (Pair<ZoneEntity, Polygon>) -> Unit, cardViewModel: VehicleCardViewModel, rideState: RideOperatingState?, showFreeFloatingMarkers: MutableState<Boolean?>, onMarkersFound: (Int) -> Unit) {

    val walletRepository = viewModel.walletRepository
    // Equality with selectedMarker switches from looking up the tapped marker itself to
    // hit-testing the recorded screen point.
    if (walletRepository.selectedMarker == marker) {

        // Without a recorded touch point there is nothing to hit-test, so the tap is dropped.
        val point = walletRepository.touchPoint ?: return
        val projection = map.projection


        // If no route marker lies at the point in free-floating mode, control skips the vehicle
        // and station checks and goes on to clearing and zone search.
        if (showFreeFloatingMarkers.value == true) {
            walletRepository.routeCache.markerAt(point, projection)?.let { nearestMarker ->
                frameVehicleArea(map, nearestMarker)
                return
            }

        } else {

            if (viewModel.isSelectionAllowed(false)) {
                // When several vehicle markers lie near the point, the first in the map's
                // iteration order wins.
                val vehicleEntry = walletRepository.vehiclesByMarker.entries.firstOrNull {
                    LocationProximityChecker.isPointNearLocation(it.key, point, projection)
                }
                if (vehicleEntry != null) {
                    // A match while the card is loading still returns, so the tap is consumed
                    // without changing the selection.
                    if (!cardViewModel.loading.first()) {
                        viewModel.selectedVehicleId.value = vehicleEntry.value.id
                    }
                    return
                }
            }

            val stationEntry = walletRepository.markerCounts.entries.find {
                LocationProximityChecker.isPointNearLocation(it.key, point, projection)
            }
            if (stationEntry != null) {
                onMarkersFound(stationEntry.value)
                return
            }

        }

        // A true result ends the tap; zone search runs only when nothing was cleared.
        if (viewModel.clearSelectionIfAllowed()) {
            return
        }

        val zoneMarker = walletRepository.markerCache.zoneAt(projection.fromScreenLocation(point))
        if (zoneMarker != null) {
            val zone = zoneMarker.tag
            // A zone marker whose tag is not a ZoneEntity is ignored.
            if (zone is ZoneEntity) {
                onZoneSearch(zone to zoneMarker)
            }
        }

    } else {

        walletRepository.routeCache.markerFor(marker)?.let { nearestMarker ->
            frameVehicleArea(map, nearestMarker)
            return
        }

        if (walletRepository.vehiclesByMarker.contains(marker)) {

            if (viewModel.isSelectionAllowed(false) && !cardViewModel.loading.first()) {
                viewModel.walletRepository.vehiclesByMarker[marker]?.let { vehicle ->
                    viewModel.selectedVehicleId.value = vehicle.id
                }
            }

        } else if (walletRepository.markerCounts.contains(marker)) {

            val vehicleTotal = viewModel.vehicleTotal.value
            // Example: with a total of 3 and no filters, a station tap is handled even during a
            // Reservation. With filters during a Reservation it is ignored. With a total of 1 it
            // is ignored during any Reservation.
            val shouldHandleClick = if (vehicleTotal > 1) {
                !viewModel.hasFilters.value || rideState !is RideOperatingState.Reservation
            } else {
                rideState !is RideOperatingState.Reservation
            }

            if (shouldHandleClick) {
                walletRepository.markerCounts[marker]?.let { stationCount ->
                    onMarkersFound(stationCount)
                }
            }

        }

    }
}
