package app.promocode.viewmodel

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import permissions.MutablePermissionState

/** Calls [callback] at [targetEvent] while [target] isn't granted (e.g. back from the app's settings). */
class TargetEventObserver(
    private val targetEvent: Lifecycle.Event,
    private val target: MutablePermissionState,
    private val callback: () -> Unit,
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == targetEvent && !target.isGranted()) callback()
    }
}

/** Takes [observer] off [lifecycle] when the effect leaves. */
class ObserverDisposeResult(
    private val lifecycle: Lifecycle,
    private val observer: LifecycleEventObserver,
) : DisposableEffectResult {
    override fun dispose() = lifecycle.removeObserver(observer)
}

/** Drops the state's launcher when the effect leaves, so no request goes to a gone screen. */
class LauncherDisposeResult(private val state: MutablePermissionState) : DisposableEffectResult {
    override fun dispose() {
        state.launcher = null
    }
}
