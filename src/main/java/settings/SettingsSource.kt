package settings

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences

/**
 * Where the app's settings are read and written: the preferences file.
 */
interface SettingsSource {
    val dataStore: DataStore<Preferences>
}
