/*
 * Holds one optional scheduled-ride info string as a Serializable data class value.
 */
package app.taxi.scheduled

import java.io.Serializable

data class TaxiScheduledRidesResult (
    val scheduledRideInfo: String?
) : Serializable
