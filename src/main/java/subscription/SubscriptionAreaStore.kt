/*
 * Keeps the last chosen subscription area id in a preferences DataStore. saveAreaId writes it
 * under a single int key, and areaId streams that key's value, which is null until the first save.
 */
package subscription

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/** The subscription area the rider chose last, kept in the preferences file. */
class SubscriptionAreaStore(private val dataStore: DataStore<Preferences>) {

    suspend fun saveAreaId(id: Int) {
        dataStore.edit { it[AREA_ID_KEY] = id }
    }

    /**
     * DataStore emits on any change to the preferences file, so this can repeat the same id.
     */
    fun areaId(): Flow<Int?> = dataStore.data.map { it[AREA_ID_KEY] }

    companion object {
        val AREA_ID_KEY = intPreferencesKey("subscription_area_id")
    }
}
