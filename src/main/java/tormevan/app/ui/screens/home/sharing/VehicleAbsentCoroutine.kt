package tormevan.app.ui.screens.home.sharing

import androidx.compose.runtime.State
import tormevan.app.data.vehicle.Vehicle

/**
 * Reports to the callback whether there is no vehicle while the flag is not set.
 *
 * @property callback Receiver for the result.
 * @property vehicleState Current vehicle; null means there is none.
 * @property flagState Flag that must be unset for the result to be true.
 */
class VehicleAbsentCoroutine(
    val callback: (Boolean) -> Unit,
    val vehicleState: State<Vehicle?>,
    val flagState: State<Boolean>,
) {
    fun run() {
        // True only when no vehicle exists and the flag is false; a set flag always yields false.
        val noVehicle = vehicleState.value == null && !flagState.value
        callback(noVehicle)
    }
}
