package rider

import android.content.Context
import android.location.Location
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import repository.LocationSource
import retry.RetryPolicy

/**
 * The rider's latest location, as the location observer reports it.
 */
class LocationRepository(
    val context: Context,
    val accountApi: AccountApi,
    val retryPolicy: RetryPolicy,
    val dispatcher: CoroutineDispatcher,
) : LocationSource {

    private val latest = MutableStateFlow<Location?>(null)

    /** null until the first location arrives. */
    val location: StateFlow<Location?> = latest.asStateFlow()

    override suspend fun update(location: Location) {
        latest.value = location
    }
}
