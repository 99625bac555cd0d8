package rider

import domain.RegistrationBase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.withContext
import tormevan.app.data.app.RiderSettings

/**
 * The rider's registration settings from the back end.
 */
class RegistrationConfig(val accountApi: AccountApi) : RegistrationBase() {

    private val settings = MutableStateFlow<RiderSettings?>(null)

    /** The rider app's settings: null until [loadSettings] has fetched them, then the latest fetched. */
    fun settingsFlow(): StateFlow<RiderSettings?> = settings.asStateFlow()

    /** Fetches the rider app's settings; a failure (app.api.ApiException) leaves the last ones. */
    suspend fun loadSettings() {
        settings.value = withContext(dispatcher) { accountApi.getRiderSettings() }
    }
}
