package tormevan.app.data.vehicle

import vehicle.EndRideResponse

/** An ended ride: its id, what it cost ([rideTitle]) and how it was paid ([rideDuration]). */
data class EndRide(val rideId: Int, val rideTitle: String?, val rideDuration: String?) : EndRideResponse

/** The ride didn't end: [message] says why; a [isRetryable] failure may be tried again. */
data class EndRideResponseError(val isRetryable: Boolean, val message: String?) : EndRideResponse
