/*
 * Serializable start-ride success result carrying the vehicle, its addons, maxRides and a control
 * flow string.
 */
package app.startride

import java.io.Serializable
import tormevan.app.data.vehicle.Addon
import tormevan.app.data.vehicle.Vehicle

data class StartRideResultSuccess(
    val vehicle: Vehicle,
    val addons: List<Addon>,
    val maxRides: Int,
    val controlFlow: String
) : Serializable
