// Stands in for Play services location's result (com.google.android.gms:play-services-location).
package com.google.android.gms.location

import android.location.Location

/** A batch of locations, oldest first. */
class LocationResult(val locations: List<Location>)
