// Stands in for Play services location's callback (com.google.android.gms:play-services-location).
package com.google.android.gms.location

/** Receives the locations of a request. */
abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}
