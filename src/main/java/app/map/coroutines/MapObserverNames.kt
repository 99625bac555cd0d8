package app.map.coroutines

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.onStart
import rider.RegistrationConfig
import tormevan.app.data.app.RiderSettings
import tormevan.core.RotationVectorSensorObserver

/*
 * Members of the map's collaborators under the names this package's coroutines use.
 */

/** The heading in degrees. */
val RotationVectorSensorObserver.azimuthState: StateFlow<Float>
    get() = azimuth

/** The rider settings: null until fetched; the first collection fetches them. */
fun RegistrationConfig.settingsFlow(): Flow<RiderSettings?> = provide().onStart { load() }
