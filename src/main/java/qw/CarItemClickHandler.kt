/*
 * Binds one vehicle to its callback as a no-argument click action.
 */
package qw

import tormevan.app.data.rent.RentVehicleModel

class CarItemClickHandler(
    val onClick: (RentVehicleModel) -> Unit,
    val model: RentVehicleModel
): () -> Unit {
    override fun invoke() { onClick(model) }
}
