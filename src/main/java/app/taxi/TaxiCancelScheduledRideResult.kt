package app.taxi

import java.io.Serializable

/** Sent to homeRoute once a scheduled ride's cancellation is answered, with the back end's message. */
data class TaxiCancelScheduledRideResult(val message: String?) : Serializable
