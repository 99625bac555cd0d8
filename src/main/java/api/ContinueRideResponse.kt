package api

/**
 * The answer to continuing a paused ride: a success or an error (ContinueRideResponseSuccess,
 * ContinueRideResponseError in tormevan.app.data.vehicle).
 */
interface ContinueRideResponse
