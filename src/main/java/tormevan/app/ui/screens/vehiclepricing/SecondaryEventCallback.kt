/*
 * Each call sends the parameterless Secondary event to the given onEvent handler.
 */
package tormevan.app.ui.screens.vehiclepricing

private class SecondaryEventCallback(
    private val onEvent: (VehiclePricingUiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(VehiclePricingUiEvent.Secondary)
    }
}
