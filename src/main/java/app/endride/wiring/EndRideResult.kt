package app.endride.wiring

import java.io.Serializable

/** Result handed to the home route after a ride has ended. */
internal data class EndRideResult(
    val vehicleId: Int,
    val controlFlow: String,
) : Serializable
