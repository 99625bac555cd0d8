package permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/** True when the app holds [permission]. */
fun Context.hasPermission(permission: String): Boolean =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

@JvmName("hasPermissionOf")
fun hasPermission(context: Context, permission: String): Boolean = context.hasPermission(permission)

/** The fine-location permission as the sharing home asks for it. */
class LocationPermissionState(private val state: MutablePermissionState) {
    fun hasPermission(): Boolean = state.isGranted()

    fun request() = state.launchPermissionRequest()
}
