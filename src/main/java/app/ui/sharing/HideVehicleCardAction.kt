/*
 * When invoked as a no-argument callback, sets the view model's pendingFlag value to false.
 */
package app.ui.sharing

import tormevan.app.ui.screens.home.sharing.VehicleCardViewModel

class HideVehicleCardAction(private val model: VehicleCardViewModel) : Function0<Unit> {
    override fun invoke() {
        model.pendingFlag.value = false
    }
}
