package analytics

import androidx.datastore.preferences.core.stringPreferencesKey
import settings.SettingsStore

/**
 * Keeps what the app tracks across starts in the preferences file, e.g. the screen that an opened
 * notification asks for under SCREEN_KEY.
 */
class AnalyticsTracker : SettingsStore() {

    companion object {
        val SCREEN_KEY = stringPreferencesKey("screen")
    }
}
