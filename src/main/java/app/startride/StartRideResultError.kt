/*
 * Serializable start-ride error result whose error code defaults to rental_ended.
 */
package app.startride

import java.io.Serializable

data class StartRideResultError(
    val error: String = "rental_ended"
) : Serializable
