package app.promocode.viewmodel

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * Создаёт функцию‑биндер для связи ViewModel и callback'а.
 */
fun PromoCodeViewModelBinder(
    viewModel: SharePromoCodeViewModel,
    callback: ManagedActivityResultLauncher<String, Boolean>
): (DisposableEffectScope) -> DisposableEffectResult = { _ ->
    viewModel.launcher = callback
    LauncherDisposeResult(viewModel)
}
