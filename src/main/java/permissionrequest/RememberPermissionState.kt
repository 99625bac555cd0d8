package permissionrequest

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.promocode.viewmodel.LifecycleEffect
import app.promocode.viewmodel.PromoCodeStateUpdater
import app.promocode.viewmodel.PromoCodeViewModelBinder
import permissions.MutablePermissionState

/**
 * The state of [permission] for this screen. After the system's dialog [onResult] gets the answer;
 * a grant calls [onAskAgain] first, a denial that turns the system's rationale off (it will not ask
 * again) [onNeverAskAgain]. Back on the screen (e.g. from the app's settings page) a newly granted
 * permission is reported the same way.
 */
@Composable
fun rememberPermissionState(
    permission: String,
    onNeverAskAgain: () -> Unit,
    onAskAgain: () -> Unit,
    onResult: (Boolean) -> Unit,
): MutablePermissionState {
    val context = LocalContext.current
    val state = remember(permission) { MutablePermissionState(permission, context.findActivity()!!) }
    LifecycleEffect(state, {
        state.refresh()
        if (state.isGranted()) {
            onAskAgain()
            onResult(true)
        }
    })
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        PromoCodeStateUpdater(state, onAskAgain, onNeverAskAgain, onResult),
    )
    DisposableEffect(state, launcher, effect = PromoCodeViewModelBinder(state, launcher))
    return state
}

private tailrec fun Context.findActivity(): Activity? = when (this) {
    is Activity -> this
    is ContextWrapper -> baseContext.findActivity()
    else -> null
}
