package repository

import kotlinx.coroutines.flow.Flow
import locationstatus.LocationStatusValue
import tormevan.app.data.app.LoadApp

/**
 * Asks the back end whether the service runs at a position, and keeps the state of the location
 * permission.
 */
interface LocationSource {
    /** The back end's answer for the position; [LoadApp.status] "0" means no service there. */
    fun getLoadApp(longitude: Double, latitude: Double): RemoteCall<LoadApp>

    /** The location permission's state, the stored one first and then each change. */
    fun statusUpdates(): Flow<LocationStatusValue>

    /** Stores whether the system will no longer show the location permission dialog. */
    fun setNeverAskAgain(neverAskAgain: Boolean)
}
