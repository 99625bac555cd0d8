/*
 * Callable action that hides the voice dialog by clearing its visibility flag.
 */
package app.rental.ui

import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class HideDialogAction(private val viewModel: RentalHomeViewModel) : () -> Unit {
    override fun invoke() { viewModel.isVoiceDialogVisible.value = false }
}
