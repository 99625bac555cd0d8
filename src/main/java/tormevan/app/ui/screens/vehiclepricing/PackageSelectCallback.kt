/*
 * Holds one pricing package from construction; each call reports a PackageSelected event that
 * carries only that package's id.
 */
package tormevan.app.ui.screens.vehiclepricing

import tormevan.app.data.vehicle.PricingPackage

private class PackageSelectCallback(
    private val onEvent: (VehiclePricingUiEvent) -> Unit,
    private val pricingPackage: PricingPackage,
) : () -> Unit {
    override fun invoke() {
        onEvent(VehiclePricingUiEvent.PackageSelected(pricingPackage.id))
    }
}
