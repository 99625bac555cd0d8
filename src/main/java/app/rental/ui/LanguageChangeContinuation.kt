/*
 * Collects the settings flow for as long as the calling coroutine runs. Emissions whose language
 * tag matches the one before are dropped, and the rest go to LanguageChangeCollector, which
 * launches its work in the given scope.
 */
package app.rental.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.distinctUntilChangedBy
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class LanguageChangeContinuation(val viewModel: RentalHomeViewModel) {

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        viewModel.settingsRepository.settings().distinctUntilChangedBy(LanguageTagSelector.INSTANCE)
            .collect(LanguageChangeCollector(viewModel, coroutineScope))
    }

}
