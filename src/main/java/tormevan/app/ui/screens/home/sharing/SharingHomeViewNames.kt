package tormevan.app.ui.screens.home.sharing

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.State
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import permissions.LocationPermissionState
import settings.RiderSettingsRepository
import sharing.SharingRepository
import translation.TranslationRepository
import tormevan.app.data.vehicle.Vehicle

// What the sharing home's files read under other names than the classes declare.

val TranslationRepository.translations get() = strings

val RiderSettingsRepository.riderSettings get() = settings()

/** Moves the map for one of the home's centring events (SharingEventCollector). */
suspend fun handleSharingHomeEvent(
    event: SharingHomeViewModel.CenterEvent,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    map: GoogleMap?,
    permission: LocationPermissionState,
    viewModel: SharingHomeViewModel,
    context: Context,
    selectedVehicle: State<Vehicle?>,
    vehicles: State<List<Vehicle>?>,
) = SharingEventCollector<Unit>(launcher, map, permission, viewModel, context, selectedVehicle, vehicles).emit(event)

/** The vehicle card's end-ride check: may the vehicle be left where the rider stands (GET rides/vehicle-state). */
fun SharingRepository.endRide(vehicleId: Int, longitude: Double?, latitude: Double?): Flow<EndRideCheck> = flow {
    val ready = vehicleState(vehicleId, latitude, longitude).is_ready == true
    emit(EndRideCheck(null, null, EndRideCheck.Ride(vehicleId), true, null, !ready))
}

data class EndRideCheck(
    val type: String?,
    val message: String?,
    val ride: Ride?,
    val canEndRide: Boolean?,
    val balance: Double?,
    val showError: Boolean?,
) {
    data class Ride(val id: Int)
}
