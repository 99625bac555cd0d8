// Stands in for Play services location's availability (com.google.android.gms:play-services-location).
package com.google.android.gms.location

/** Whether the device can deliver locations now. */
class LocationAvailability(val isLocationAvailable: Boolean)
