/*
 * Registers a remembered TargetEventObserver for one lifecycle event (ON_RESUME unless another is
 * given) on the current lifecycle owner while in composition, returning ObserverDisposeResult as
 * the effect's cleanup; hasPermission checks a permission directly.
 */
package app.promocode.viewmodel

import permissions.MutablePermissionState
import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.core.content.ContextCompat

@Composable
fun LifecycleEffect(
    viewModel: MutablePermissionState,
    callback: () -> Unit,
    lifecycleEvent: Lifecycle.Event = Lifecycle.Event.ON_RESUME
) {
    // Keyed only on viewModel, so recompositions reuse the same observer.
    val observer = remember(viewModel) {
        TargetEventObserver(
            targetEvent = lifecycleEvent,
            target = viewModel,
            callback = callback
        )
    }

    val lifecycle = LocalLifecycleOwner.current.lifecycle

    DisposableEffect(lifecycle, observer) {
        lifecycle.addObserver(observer)
        ObserverDisposeResult(lifecycle, observer)
    }
}

/**
 * 0 equals PackageManager.PERMISSION_GRANTED, so true means granted.
 */
fun hasPermission(context: Context, permission: String) =
    ContextCompat.checkSelfPermission(context, permission) == 0
