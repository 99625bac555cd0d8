package app.promocode.viewmodel

import permissions.MutablePermissionState
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * Создаёт функцию‑биндер для связи ViewModel и callback'а.
 */
fun PromoCodeViewModelBinder(
    viewModel: MutablePermissionState,
    callback: ManagedActivityResultLauncher<String, Boolean>
): (DisposableEffectScope) -> DisposableEffectResult = { _ ->
    viewModel.launcher = callback
    LauncherDisposeResult(viewModel)
}
