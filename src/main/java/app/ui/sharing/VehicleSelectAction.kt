/*
 * Click callback that reports the vehicle's id to onSelect, then runs onDone, in that order.
 */
package app.ui.sharing

import tormevan.app.data.vehicle.Vehicle

class VehicleSelectAction(
    private val onSelect: (Int?) -> Unit,
    private val vehicle: Vehicle,
    private val onDone: () -> Unit,
) : Function0<Unit> {
    override fun invoke() {
        onSelect(vehicle.id)
        onDone()
    }
}
