package tormevan.app.ui.screens.gallenex

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dialog.DialogHost
import navigation.Navigator
import rider.RegistrationConfig
import translation.TranslationRepository

/**
 * The legal documents: the terms of use and the privacy policy, whose addresses come with the
 * rider settings (fetched here unless already there).
 */
class GalleNexViewModel(
    val translationRepository: TranslationRepository,
    val riderSettingsRepository: RegistrationConfig,
    val navigator: Navigator,
    dialogHost: DialogHost,
) : ViewModel() {

    /** The chosen language, which the documents' addresses ask for. */
    val localeRepository: TranslationRepository get() = translationRepository

    init {
        dialogHost.execute(viewModelScope, request = { riderSettingsRepository.load() })
    }
}
