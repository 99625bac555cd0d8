// Stands in for Play services location's settings request (com.google.android.gms:play-services-location).
package com.google.android.gms.location

/** The requests whose needs the device's location settings are checked against. */
class LocationSettingsRequest private constructor(val locationRequests: List<LocationRequest>) {
    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest): Builder = apply { requests += request }

        /** The settings page is the only resolution here, so it is always offered. */
        fun setAlwaysShow(show: Boolean): Builder = this

        fun build(): LocationSettingsRequest = LocationSettingsRequest(requests.toList())
    }
}
