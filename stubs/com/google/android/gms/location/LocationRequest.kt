// Stands in for Play services location's request (com.google.android.gms:play-services-location).
package com.google.android.gms.location

/** How often and how precisely locations are wanted. */
class LocationRequest private constructor(val priority: Int, val intervalMillis: Long) {
    class Builder(private val priority: Int, private val intervalMillis: Long) {
        /** The host's providers hand on each fix as they have it, so there is nothing to wait for. */
        fun setWaitForAccurateLocation(wait: Boolean): Builder = this

        fun build(): LocationRequest = LocationRequest(priority, intervalMillis)
    }
}
