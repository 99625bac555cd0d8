/*
 * Returns a handler for a permission result: it stores the result, a fresh rationale flag and
 * requested = true in the state, then navigates back on success, or dismisses when
 * shouldShowRationale was true before the update but false after; onSuccess always runs last.
 */
package app.promocode.viewmodel

import permissions.MutablePermissionState
import androidx.core.app.ActivityCompat

/**
 * Обновляет состояние ViewModel по полученному результату и вызывает колбэки.
 */
fun PromoCodeStateUpdater(
    viewModel: MutablePermissionState,
    onNavigateBack: () -> Unit,
    onDismissRequest: () -> Unit,
    onSuccess: (Boolean) -> Unit
): (Boolean) -> Unit = { success ->
    val previousError = viewModel.shouldShowRationale()

    viewModel.granted.value = success
    viewModel.rationale.value = ActivityCompat.shouldShowRequestPermissionRationale(viewModel.context, viewModel.permission)
    viewModel.requested.value = true

    if (success) {
        onNavigateBack()
    } else if (previousError && !viewModel.shouldShowRationale()) {
        onDismissRequest()
    }

    onSuccess(success)
}
