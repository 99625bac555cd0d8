/*
 * Each call sends the parameterless Primary event to the given onEvent handler.
 */
package tormevan.app.ui.screens.vehiclepricing

private class PrimaryEventCallback(
    private val onEvent: (VehiclePricingUiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(VehiclePricingUiEvent.Primary)
    }
}
