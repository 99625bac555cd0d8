/*
 * Picks where to go once a vehicle is known: the code scanner when the rider settings require a
 * matching scan, otherwise the start-ride screen.
 */
package app.ui.sharing

import codescan.scanCodeRoute
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.codescan.ScanCodeArgs
import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel
import tormevan.app.ui.screens.startride.StartRideArgs
import startride.startRideRoute

class StartRideVehicleHandler(
    private val viewModel: VehicleCardViewModel,
    private val rideCode: String,
    private val seatNumbers: List<Int>
) : suspend (Vehicle) -> Unit {
    override suspend fun invoke(vehicle: Vehicle) {
        // Suspends until riderSettings emits a non-null value and uses only that first value.
        val s = viewModel.errorMapper.riderSettings().filterNotNull().first()
        // A scan is required when the settings demand it and another vehicle was scanned
        if (s.scanRequired && viewModel.vehicleRepository.scannedVehicleId != vehicle.id) {
            // The test is a plain inequality, so any scannedVehicleId other than this vehicle's id
            // leads here.
            viewModel.navigator.navigate(
                scanCodeRoute(ScanCodeArgs(fromRide = false))
            )
        } else {
            // The arguments fix the mode as "SHARING" and pass along the vehicle id, license
            // plate, ride code and seats.
            viewModel.navigator.navigate(
                startRideRoute(
                    StartRideArgs(
                        "SHARING",
                        vehicle.id,
                        vehicle.licensePlate,
                        rideCode,
                        seatNumbers
                    )
                )
            )
        }
        // Runs after either navigation, so invoke returns only 100 ms after navigate is called.
        delay(100)
    }
}
