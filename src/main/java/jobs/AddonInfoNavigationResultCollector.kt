package jobs

import tormevan.app.ui.screens.addoninfo.AddonInfoResult
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

/**
 * The add-on sheet's switch (AddonInfoNavigationCheckChangeResult on homeRoute): adds the add-on,
 * for the selected vehicle's category, to the chosen add-ons, or drops it.
 */
class AddonInfoNavigationResultCollector(private val model: SharingHomeViewModel) : suspend (AddonInfoResult) -> Boolean {
    override suspend fun invoke(result: AddonInfoResult): Boolean {
        // The card reads each pair as (add-on id, the vehicle's category id).
        val vehicle = model.selectedVehicle.value ?: return true
        val entry = result.addonId to vehicle.categoryId
        model.selectedAddons.value = if (result.checked) model.selectedAddons.value + entry else model.selectedAddons.value - entry
        return true
    }
}
