package app.rider.location

import android.location.Location
import kotlinx.coroutines.flow.first
import timber.log.Timber
import tormevan.app.data.app.LoadApp
import tormevan.app.location.RiderLocationObserver

/**
 * Loads the app data for the given location and stores whether its status is not "0".
 * Failures are logged.
 */
suspend fun RiderLocationObserver.loadAppCoroutine(location: Location) {
    // Only the first emission is used. An empty flow, a network error or any other exception is
    // logged, and locationEnabled keeps its previous value.
    try {
        val loadApp: LoadApp = locationSource.getLoadApp(
            longitude = location.longitude,
            latitude = location.latitude
        ).flow.first()
        // Any status other than the exact string "0", including an empty string, counts as
        // enabled.
        locationEnabled = loadApp.status != "0"
    } catch (e: Exception) {
        Timber.Forest.e(e)
    }
}
