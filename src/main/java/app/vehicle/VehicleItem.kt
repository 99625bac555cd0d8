package app.vehicle

import tormevan.app.data.vehicle.Vehicle

/** A vehicle as the map's layers take it. */
data class VehicleItem(val vehicle: Vehicle)
