/*
 * Callable that sets the view model's startingFlag to false each time it is invoked.
 */
package app.ui.sharing

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class HideSheetAction(
    private val viewModel: VehicleCardViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.startingFlag.value = false
    }
}
