package app.endride.wiring

import tormevan.app.ui.screens.endride.EndRideViewModel

/** Sets the confirmation dialog state of the view model to false. */
internal class HideConfirmDialogLambda(
    private val viewModel: EndRideViewModel,
) : () -> Unit {
    override fun invoke() {
        // This only hides the dialog; the ride is neither ended nor changed.
        viewModel.isConfirmDialogVisible.value = false
    }
}
