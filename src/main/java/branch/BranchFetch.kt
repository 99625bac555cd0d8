package branch

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tormevan.app.RiderApplication
import tormevan.app.features.BranchObserver

/**
 * Keeps the number of the vehicle a Branch link names in the app's preferences store (under
 * [VEHICLE_KEY]), as an opened notification's screen is kept, for the map to show that vehicle.
 * [completion] is the coroutine machinery's slot; launching this passes none.
 */
class BranchFetch(
    private val observer: BranchObserver,
    private val vehicleNumber: String,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val tracker = (observer.activity.application as RiderApplication).pushListener
        tracker.dataStore.edit { it[VEHICLE_KEY] = vehicleNumber }
    }

    companion object {
        val VEHICLE_KEY = stringPreferencesKey("deep_link_vehicle")
    }
}
