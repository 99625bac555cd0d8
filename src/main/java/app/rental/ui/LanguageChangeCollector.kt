package app.rental.ui

import app.settings.UserSettings
import hs.f_2
import hs.g0_2
import ks.h_2
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class LanguageChangeCollector(val viewModel: RentalHomeViewModel, val coroutineScope: g0_2) : h_2<UserSettings> {

    override suspend fun emit(value: UserSettings) {
        // Reloads only when the tag changed; an active rental is refreshed instead of reloading
        // rental data.
        if (value.languageTag != value.previousLanguageTag) {
            viewModel.zonesJob?.b(null)
            viewModel.zonesJob = f_2.b(coroutineScope, block = GetZonesCoroutine(viewModel))
            if (viewModel.activeRental.value != null) {
                viewModel.refreshTrigger.refresh()
            } else {
                viewModel.loadRentalData(coroutineScope)
            }
        }
    }

}
