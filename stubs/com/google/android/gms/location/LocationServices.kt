// Stands in for Play services location's entry point (com.google.android.gms:play-services-location).
package com.google.android.gms.location

import android.content.Context

/**
 * Hands out the clients; they read and follow the position the Android host's location manager
 * reports, so whoever drives the host (a test, the start's driver) sets where the rider stands.
 */
object LocationServices {
    @JvmStatic
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context.applicationContext ?: context)

    @JvmStatic
    fun getSettingsClient(context: Context): SettingsClient =
        SettingsClient(context.applicationContext ?: context)
}
