/*
 * Each call sends the parameterless Tertiary event to the given onEvent handler.
 */
package tormevan.app.ui.screens.vehiclepricing

private class TertiaryEventCallback(
    private val onEvent: (VehiclePricingUiEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(VehiclePricingUiEvent.Tertiary)
    }
}
