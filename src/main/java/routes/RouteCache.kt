package routes

import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import settings.SettingsSource

/**
 * The session token as the settings store keeps it (under [TOKEN_KEY], written at sign-in); the
 * store holds the file's latest contents in memory once read.
 */
class RouteCache(private val settings: SettingsSource) {

    /** The signed-in rider's session token, null before sign-in. */
    fun token(): String? = runBlocking { settings.dataStore.data.first()[TOKEN_KEY] }

    companion object {
        val TOKEN_KEY = stringPreferencesKey("session_token")
    }
}
