package analytics

import androidx.datastore.preferences.core.Preferences

/**
 * What the preferences file says about the app itself.
 */
class AppState(private val preferences: Preferences) {

    /** Where the app is updated from; empty until it is known. */
    fun updateUrl(): String = preferences[AnalyticsTracker.UPDATE_URL_KEY].orEmpty()
}
