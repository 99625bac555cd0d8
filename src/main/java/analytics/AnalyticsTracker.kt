package analytics

import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import settings.SettingsStore

/**
 * Keeps what the app tracks across starts in the preferences file, e.g. the screen that an opened
 * notification asks for under SCREEN_KEY.
 */
class AnalyticsTracker : SettingsStore() {

    /** The app's state as the preferences file holds it, again on every change. */
    fun state(): Flow<AppState> = dataStore.data.map { AppState(it) }

    companion object {
        val SCREEN_KEY = stringPreferencesKey("screen")
        val UPDATE_URL_KEY = stringPreferencesKey("update_url")
    }
}
