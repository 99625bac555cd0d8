package appstate

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * The app's state kept beside the screens: the version and hash of the zones last stored.
 * [AppState.zonesHash] is sent with the vehicle requests; [AppState.savedZonesHash] is the hash
 * the stored zones were loaded with.
 */
class AppStateStore {
    private val state = MutableStateFlow(AppState())

    fun observe(): Flow<AppState> = state.asStateFlow()

    fun saveZonesVersion(version: Long, hash: String) {
        state.update { it.copy(zonesVersion = version, zonesHash = hash, savedZonesHash = hash) }
    }
}

data class AppState(
    val zonesVersion: Long = 0L,
    val zonesHash: String = "",
    val savedZonesHash: String = "",
)
