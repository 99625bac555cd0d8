package vehicleinfo

/** The vehicle card's names for how much it tells about a vehicle and for what drives it. */
typealias InfoStyle = vehicles.VehicleType
typealias PowerType = vehicles.EngineType
