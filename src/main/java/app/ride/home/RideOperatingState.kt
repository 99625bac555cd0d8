/*
 * A closed set of header states: three plain objects, two countdown states, and a night mode that
 * carries its own text. Only a reservation works out how much time it has left.
 */
package app.ride.home

import android.os.SystemClock

sealed class RideOperatingState {
    data object AddBalance : RideOperatingState()
    data object NotOperating : RideOperatingState()
    data object VerificationRequired : RideOperatingState()

    data class Reservation(
        val secondsLeftWhenCreated: Int,
        val createdElapsedRealtime: Long,
        val vehicleId: Int?,
    ) : RideOperatingState() {
        /**
         * This is not a constructor property, so it is left out of equals and recomputed against
         * elapsedRealtime on each read, never below 0.
         */
        val remainingMillis: Long
            get() = if (secondsLeftWhenCreated == 0) {
                0L
            } else {
                val millisDiff = SystemClock.elapsedRealtime() - createdElapsedRealtime
                (secondsLeftWhenCreated * 1000 - millisDiff).takeIf { it >= 0L } ?: 0L
            }
    }

    data class VerificationInProgress(
        val secondsLeftWhenCreated: Int,
        val createdElapsedRealtime: Long,
    ) : RideOperatingState()

    data class NightMode(
        val text: String,
    ) : RideOperatingState()
}
