package permissions

import android.app.Activity
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.core.app.ActivityCompat

/**
 * A runtime permission as a screen sees it: whether it is granted (read in composition, so a change
 * recomposes), whether the system would show a rationale, whether it was asked for, and the request
 * for it. `app.promocode.viewmodel` updates it from the system's answer and the screen's lifecycle.
 */
class MutablePermissionState(val permission: String, val context: Activity) {
    val granted = mutableStateOf(context.hasPermission(permission))

    val rationale = mutableStateOf(ActivityCompat.shouldShowRequestPermissionRationale(context, permission))

    val requested = mutableStateOf(false)

    internal var launcher: ActivityResultLauncher<String>? = null

    fun isGranted(): Boolean = granted.value

    fun shouldShowRationale(): Boolean = rationale.value

    /** Reads the permission again, e.g. after the system's dialog or the app's settings page. */
    fun refresh() {
        granted.value = context.hasPermission(permission)
    }

    /** Shows the system's permission dialog. */
    fun launchPermissionRequest() {
        launcher!!.launch(permission)
    }
}
