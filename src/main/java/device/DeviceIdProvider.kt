package device

import android.content.Context
import java.util.UUID

object DeviceIdProvider {

    private const val FILE_NAME = "device"
    private const val KEY = "device_id"

    /**
     * The id of this installation: made on the first call and kept in the app's shared
     * preferences, so it stays the same across restarts of the app.
     */
    @Synchronized
    fun getDeviceId(context: Context): String {
        val preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
        return preferences.getString(KEY, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY, it).apply() }
    }
}
