package tormevan.app.data.user

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import settings.SettingsStore

/** The fleet the rider chose to ride with. */
data class SelectedFleet(val fleetId: Int)

/** Keeps the rider's chosen fleet in the preferences file. */
class FleetRepository(private val store: SettingsStore) {

    /** The chosen fleet, null until one is chosen; again on every change. */
    fun selectedFleet(): Flow<SelectedFleet?> = store.dataStore.data.map { prefs -> prefs[FLEET_KEY]?.let(::SelectedFleet) }

    suspend fun select(fleet: Fleet) {
        store.dataStore.edit { it[FLEET_KEY] = fleet.id }
    }

    companion object {
        val FLEET_KEY = intPreferencesKey("fleet_id")
    }
}
