/*
 * Backs LocationSource with the back end's load-app call and a never-ask-again flag that is kept
 * in shared preferences and mirrored in a state flow. The flag is read from preferences once, on
 * first use; after that, setNeverAskAgain updates both stores, so collectors see each change at
 * once.
 */
package rider

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import locationstatus.LocationStatusValue
import repository.LocationSource
import repository.RemoteCall
import retry.RetryPolicy
import tormevan.app.data.app.LoadApp

/**
 * The back end's load-app check for the rider's position, and the location permission's state
 * (kept in the app's preferences across starts).
 */
class LocationRepository(
    val context: Context,
    val accountApi: AccountApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
) : LocationSource {

    /**
     * Nothing is requested here; each collection of the RemoteCall's flow makes a fresh request on
     * dispatcher.
     */
    override fun getLoadApp(longitude: Double, latitude: Double): RemoteCall<LoadApp> =
        RemoteCall { withContext(dispatcher) { accountApi.getLoadApp(longitude, latitude) } }

    private val preferences by lazy { context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }

    private val status by lazy {
        MutableStateFlow(LocationStatusValue(preferences.getBoolean(NEVER_ASK_AGAIN, false)))
    }

    override fun statusUpdates(): Flow<LocationStatusValue> = status.asStateFlow()

    override fun setNeverAskAgain(neverAskAgain: Boolean) {
        // apply writes to disk in the background, while the flow below updates at once.
        preferences.edit().putBoolean(NEVER_ASK_AGAIN, neverAskAgain).apply()
        status.value = LocationStatusValue(neverAskAgain)
    }

    private companion object {
        const val PREFERENCES = "location_permission"
        const val NEVER_ASK_AGAIN = "never_ask_again"
    }
}
