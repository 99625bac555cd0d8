package settings

import kotlinx.coroutines.flow.StateFlow
import rider.RegistrationConfig
import tormevan.app.data.app.RiderSettings

/** The rider settings the app fetched as it started (RegistrationConfig). */
class RiderSettingsRepository(private val config: RegistrationConfig) {
    fun settings(): StateFlow<RiderSettings?> = config.settingsFlow()
}
