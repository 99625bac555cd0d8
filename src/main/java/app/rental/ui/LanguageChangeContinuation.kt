package app.rental.ui

import hs.g0_2
import ks.p_2
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel

class LanguageChangeContinuation(val viewModel: RentalHomeViewModel) {

    /**
     * Suspends while collecting settings keyed by language tag, passing each to
     * LanguageChangeCollector.
     */
    suspend operator fun invoke(coroutineScope: g0_2) {
        p_2.a(viewModel.settingsRepository.settings(), LanguageTagSelector.INSTANCE)
            .collect(LanguageChangeCollector(viewModel, coroutineScope))
    }

}
