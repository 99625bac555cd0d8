package app.ui.sharing

import android.location.Location
import tormevan.app.data.vehicle.Vehicle

/** How far a vehicle stands from the rider, for VehicleDistanceComparator. */
object VehicleDistances {
    /** Metres from [location] to [vehicle]. */
    @JvmStatic
    fun distance(vehicle: Vehicle, location: Location): Float {
        val result = FloatArray(1)
        Location.distanceBetween(location.latitude, location.longitude, vehicle.position.latitude, vehicle.position.longitude, result)
        return result[0]
    }
}
