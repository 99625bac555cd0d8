// Stands in for Play services location's priorities (com.google.android.gms:play-services-location).
package com.google.android.gms.location

object Priority {
    /** Needs the GPS provider. */
    const val PRIORITY_HIGH_ACCURACY = 100
}
