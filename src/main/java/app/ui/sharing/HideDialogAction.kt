/*
 * Callback that sets the view model's pendingFlag to false each time it is invoked.
 */
package app.ui.sharing

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class HideDialogAction(
    private val model: VehicleCardViewModel
) : () -> Unit {
    override fun invoke() {
        model.pendingFlag.setValue(false)
    }
}
