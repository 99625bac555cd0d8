/*
 * Reacts to map-centering events from the sharing view model by moving or animating the Google
 * map. emit switches on the event type. A location-settings event opens the system resolution
 * dialog through the activity launcher. A center-user or request-location event picks a camera
 * target from the selected vehicle, the user's location and the listed vehicles. Explicit location
 * and bounds events are applied directly. The selected vehicle and the vehicle list are read from
 * Compose State at the moment each event arrives, and a null map turns every camera step into a
 * no-op.
 */
package tormevan.app.ui.screens.home.sharing

import android.content.Context
import android.location.Location
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.State
import camera.move
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLngBounds
import geo.toLatLng
import geo.toLocation
import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.data.vehicle.Vehicle
import util.dpToPx

class SharingEventCollector<T>(
    val launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    val map: GoogleMap?,
    val permissionChecker: permissions.LocationPermissionState,
    val model: SharingHomeViewModel,
    val context: Context,
    val vehicleState: State<Vehicle?>,
    val vehiclesState: State<List<Vehicle>?>,
) : FlowCollector<SharingHomeViewModel.CenterEvent> {
    override suspend fun emit(center: SharingHomeViewModel.CenterEvent) {
        when (center) {
            is SharingHomeViewModel.LocationSettingsPendingIntentCenterUser -> {
                // Starts the system dialog from the event's pending intent. Its outcome is
                // delivered to the launcher's own result callback, not back to this collector.
                launcher.launch(IntentSenderRequest.Builder(center.pendingIntent.intentSender).build())
            }

            is SharingHomeViewModel.CenterUser,
            is SharingHomeViewModel.RequestLocation,
                -> {
                val currentVehicle = vehicleState.value
                // A selected vehicle pins the camera to itself unless its centerOnUser is set. In
                // that case the user-focused branches below decide where the camera goes.
                val shouldDockToVehicle = currentVehicle != null && !currentVehicle.centerOnUser

                when {
                    shouldDockToVehicle -> map?.move(currentVehicle.position.toLocation())

                    // Reached when there is no selected vehicle, or when the selected vehicle has
                    // centerOnUser set.
                    permissionChecker.hasPermission() -> {
                        // The observed location can still be null even with permission granted,
                        // and that case is handled further below.
                        val userLocation = model.locationObserver.location.value

                        if (userLocation != null) {
                            val availableVehicles = vehiclesState.value
                            // Framing happens only when nothing is selected and vehicles are
                            // listed. A selected vehicle with centerOnUser set falls through to
                            // the plain move onto the user.
                            if (currentVehicle == null && availableVehicles?.isNotEmpty() == true) {
                                // Frame the user together with the nearest vehicle
                                val bounds =
                                    LatLngBounds
                                        .builder()
                                        .apply {
                                            // minByOrNull picks the vehicle with the smallest
                                            // straight-line distance in meters to the user. The
                                            // list was checked to be non-empty, so the result is
                                            // never null here.
                                            include(
                                                availableVehicles.minByOrNull {
                                                    // A throwaway Location is built from the vehicle's
                                                    // position because distanceTo works between two
                                                    // Location objects.
                                                    Location("tempLocation")
                                                        .apply {
                                                            longitude = it.position.longitude
                                                            latitude = it.position.latitude
                                                        }.distanceTo(userLocation)
                                                }!!.position.toLatLng(),
                                            )
                                            // The bounds cover exactly two points: the user and
                                            // the nearest vehicle.
                                            include(userLocation.toLatLng())
                                        }.build()

                                // The 60 dp padding is converted to device pixels, keeping both
                                // points inside the visible edge of the map.
                                map?.animateCamera(
                                    CameraUpdateFactory
                                        .newLatLngBounds(
                                            bounds,
                                            60f.dpToPx(context).toInt(),
                                        ),
                                )
                            } else {
                                // Used when a vehicle is selected or no vehicles are listed, and
                                // it simply recentres on the user.
                                map?.move(userLocation)
                            }
                        } else {
                            when {
                                // Permission is granted but no location is known, so the camera
                                // falls back to the selected vehicle.
                                currentVehicle != null -> map?.move(currentVehicle.position.toLocation())

                                else -> {
                                    val availableVehicles = vehiclesState.value

                                    when {
                                        // With no location and no vehicles there is nothing to
                                        // frame. Returning here leaves the camera where it is.
                                        availableVehicles.isNullOrEmpty() -> return Unit

                                        else -> {
                                            val mapBounds =
                                                LatLngBounds
                                                    .builder()
                                                    .apply {
                                                        // The bounds grow to include every vehicle. For
                                                        // example, vehicles at latitudes 10 and 12 give
                                                        // bounds spanning 10 to 12.
                                                        for (vehicle in availableVehicles) {
                                                            include(vehicle.position.toLatLng())
                                                        }
                                                    }.build()
                                            // Uses a tighter 24 dp padding than the two-point
                                            // framing above.
                                            map?.animateCamera(
                                                CameraUpdateFactory
                                                    .newLatLngBounds(
                                                        mapBounds,
                                                        24f.dpToPx(context).toInt(),
                                                    ),
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Without location permission, a selected vehicle can only reach this branch
                    // with centerOnUser set, and the camera centers on it anyway.
                    currentVehicle != null -> map?.move(currentVehicle.position.toLocation())

                    else -> {
                        val availableVehicles = vehiclesState.value

                        when {
                            // No permission and no vehicles leave the camera untouched.
                            availableVehicles.isNullOrEmpty() -> return Unit

                            else -> {
                                val mapBounds =
                                    LatLngBounds
                                        .builder()
                                        .apply {
                                            for (vehicle in availableVehicles) {
                                                include(vehicle.position.toLatLng())
                                            }
                                        }.build()
                                // Uses the same all-vehicles framing and 24 dp padding as the
                                // no-location path above.
                                map?.animateCamera(
                                    CameraUpdateFactory
                                        .newLatLngBounds(
                                            mapBounds,
                                            24f.dpToPx(context).toInt(),
                                        ),
                                )
                            }
                        }
                    }
                }
            }

            is SharingHomeViewModel.CenterLocation -> {
                // Explicit location events skip the permission and vehicle checks.
                val targetLocation = center.location
                map?.move(targetLocation)
            }

            is SharingHomeViewModel.CenterLatLngBounds -> {
                // Bounds supplied by the event get the same 60 dp padding as the user-plus-vehicle
                // framing.
                map?.animateCamera(
                    CameraUpdateFactory
                        .newLatLngBounds(
                            center.latLngBounds,
                            60f.dpToPx(context).toInt(),
                        ),
                )
            }
        }
    }
}
