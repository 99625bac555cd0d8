package rider

import domain.RegistrationBase
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import tormevan.app.data.app.RiderSettings

/**
 * The rider's registration settings from the back end.
 */
class RegistrationConfig(val accountApi: AccountApi) : RegistrationBase() {

    private val settings = MutableStateFlow<RiderSettings?>(null)
    private val loading = Mutex()

    /**
     * The rider app's settings: null until the back end has answered, then its settings. The first
     * collector fetches them; later collectors share what was fetched. A failed fetch fails the
     * collection (app.api.ApiException), and the next collection fetches again.
     */
    fun settingsFlow(): Flow<RiderSettings?> = settings.onStart {
        loading.withLock {
            if (settings.value == null) {
                settings.value = withContext(dispatcher) { accountApi.getRiderSettings() }
            }
        }
    }
}
