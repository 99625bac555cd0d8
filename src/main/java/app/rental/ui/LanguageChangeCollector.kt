/*
 * Reacts to settings whose language tag differs from the previous tag by restarting zone loading,
 * then refreshing the active rental or reloading rental data.
 */
package app.rental.ui

import app.settings.UserSettings
import kotlinx.coroutines.launch
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class LanguageChangeCollector(val viewModel: RentalHomeViewModel, val coroutineScope: CoroutineScope) : FlowCollector<UserSettings> {

    override suspend fun emit(value: UserSettings) {
        if (value.languageTag != value.previousLanguageTag) {
            // Cancels any earlier zone load before replacing zonesJob, so a load for the old
            // language does not keep running beside the new one.
            viewModel.zonesJob?.cancel(null)
            viewModel.zonesJob = coroutineScope.launch(block = GetZonesCoroutine(viewModel))
            // With an active rental only a refresh is triggered; otherwise the full rental data is
            // loaded in the given scope.
            if (viewModel.activeRental.value != null) {
                viewModel.refreshTrigger.refresh()
            } else {
                viewModel.loadRentalData(coroutineScope)
            }
        }
    }

}
