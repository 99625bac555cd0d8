package permissionrequest

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.lifecycle.compose.LifecycleResumeEffect
import permissions.MutablePermissionState

/**
 * The state of [permission] for this screen. After the system's dialog [onResult] gets the answer;
 * a denial the system will not ask again calls [onNeverAskAgain] first, any other answer
 * [onAskAgain]. Back on the screen (e.g. from the app's settings page) a newly granted permission
 * is reported the same way.
 */
@Composable
fun rememberPermissionState(
    permission: String,
    onNeverAskAgain: () -> Unit,
    onAskAgain: () -> Unit,
    onResult: (Boolean) -> Unit,
): MutablePermissionState {
    val context = LocalContext.current
    val state = remember(permission) { MutablePermissionState(permission, context) }
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        state.refresh()
        val activity = context.findActivity()
        if (!granted && activity != null && !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            onNeverAskAgain()
        } else {
            onAskAgain()
        }
        onResult(granted)
    }
    SideEffect { state.launcher = launcher }
    LifecycleResumeEffect(state) {
        if (!state.isGranted()) {
            state.refresh()
            if (state.isGranted()) {
                onAskAgain()
                onResult(true)
            }
        }
        onPauseOrDispose { }
    }
    return state
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
