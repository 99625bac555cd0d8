/*
 * Wraps each nullable Int, null included, in an IntValue event and forwards it to onEvent.
 */
package tormevan.app.ui.screens.vehiclepricing

private class IntEventCallback(
    private val onEvent: (VehiclePricingUiEvent) -> Unit,
) : (Int?) -> Unit {
    override fun invoke(value: Int?) {
        onEvent(VehiclePricingUiEvent.IntValue(value))
    }
}
