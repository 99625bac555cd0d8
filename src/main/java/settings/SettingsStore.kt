package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * The graph sets store after construction; dataStore reads it.
 */
abstract class SettingsStore : SettingsSource {

    lateinit var store: DataStore<Preferences>

    override val dataStore: DataStore<Preferences>
        get() = store
}
