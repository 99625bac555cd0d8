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

    /** The rider settings, null until [load] has fetched them. */
    fun provide(): StateFlow<RiderSettings?> = settings.asStateFlow()

    fun observeSettings(): StateFlow<RiderSettings?> = provide()

    /** The rider settings, fetched from the back end the first time. */
    suspend fun load(): RiderSettings =
        settings.value ?: withContext(dispatcher) { accountApi.getRiderSettings() }.also { settings.value = it }
    /** The rider app's settings: null until [loadSettings] has fetched them, then the latest fetched. */
    fun settingsFlow(): StateFlow<RiderSettings?> = provide()

    fun riderSettingsFlow(): StateFlow<RiderSettings?> = provide()

    fun riderSettings(): StateFlow<RiderSettings?> = provide()

    /** Fetches the rider app's settings; a failure (app.api.ApiException) leaves the last ones. */
    suspend fun loadSettings() {
        settings.value = withContext(dispatcher) { accountApi.getRiderSettings() }
    }
}
