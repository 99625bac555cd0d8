// Stands in for Play services location's settings answer (com.google.android.gms:play-services-location).
package com.google.android.gms.location

/** The settings met the request. */
class LocationSettingsResponse internal constructor()
