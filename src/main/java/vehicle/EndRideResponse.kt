package vehicle

/** What ending a ride gave: tormevan.app.data.vehicle.EndRide or EndRideResponseError. */
interface EndRideResponse
