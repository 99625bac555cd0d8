package jobs

import tormevan.app.ui.screens.addoninfo.AddonInfoResult
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/**
 * The add-on sheet's switch (AddonInfoNavigationCheckChangeResult on homeRoute): adds the add-on to
 * the selected vehicle's chosen add-ons, or drops it.
 */
class AddonInfoNavigationResultCollector(private val model: SharingHomeViewModel) : suspend (AddonInfoResult) -> Boolean {
    override suspend fun invoke(result: AddonInfoResult): Boolean {
        val vehicleId = model.selectedVehicleId.value ?: return true
        val entry = vehicleId to result.addonId
        model.selectedAddons.value = if (result.checked) model.selectedAddons.value + entry else model.selectedAddons.value - entry
        return true
    }
}
