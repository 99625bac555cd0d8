package permissions

import android.content.Context
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * A runtime permission as a screen sees it: whether it is granted (read in composition, so a change
 * recomposes) and the request for it.
 */
class MutablePermissionState(val permission: String, private val context: Context) {
    private var granted by mutableStateOf(context.hasPermission(permission))

    internal var launcher: ActivityResultLauncher<String>? = null

    fun isGranted(): Boolean = granted

    /** Reads the permission again, e.g. after the system's dialog or the app's settings page. */
    fun refresh() {
        granted = context.hasPermission(permission)
    }

    /** Shows the system's permission dialog. */
    fun launchPermissionRequest() {
        launcher!!.launch(permission)
    }
}
