/*
 * Passes each screen event unchanged to the view model's onUiEvent, usable as a plain
 * event-handler function.
 */
package tormevan.app.ui.screens.vehiclepricing

private class OnUiEventReference(
    private val model: VehiclePricingViewModel,
) : (VehiclePricingUiEvent) -> Unit {
    override fun invoke(p1: VehiclePricingUiEvent) {
        model.onUiEvent(p1)
    }
}
