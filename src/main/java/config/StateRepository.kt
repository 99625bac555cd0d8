package config

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The camera's state: whether the device has a camera, and whether the system still asks for the
 * camera permission (kept in the app's preferences across starts).
 */
class StateRepository(private val context: Context) {

    private val preferences by lazy { context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE) }

    private val status by lazy {
        MutableStateFlow(ConfigState(preferences.getBoolean(NEVER_ASK_AGAIN, false), hasCamera()))
    }

    fun state(): Flow<ConfigState> = status.asStateFlow()

    fun setNeverAskAgain(neverAskAgain: Boolean) {
        preferences.edit().putBoolean(NEVER_ASK_AGAIN, neverAskAgain).apply()
        status.value = ConfigState(neverAskAgain, hasCamera())
    }

    private fun hasCamera(): Boolean =
        context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)

    private companion object {
        const val PREFERENCES = "camera"
        const val NEVER_ASK_AGAIN = "camera_never_ask_again"
    }
}
