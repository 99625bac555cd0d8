package app.endride.wiring

import dialog.DialogResult
import tormevan.app.ui.screens.endride.EndRideViewModel

/** Ends the ride when the dialog result carries the view model's dialog key. */
internal fun pendingResult(
    event: DialogResult,
    viewModel: EndRideViewModel,
): Boolean {
    // Results with another key are ignored, yet true is returned for them too.
    if (event.key == viewModel.dialogKey) {
        viewModel.endRide()
    }
    return true
}
