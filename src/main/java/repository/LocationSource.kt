package repository

import android.location.Location

/**
 * Takes the device's locations as the location observer reports them.
 */
interface LocationSource {
    suspend fun update(location: Location)
}
