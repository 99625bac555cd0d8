package tormevan.app.ui.screens.login.error

import androidx.lifecycle.ViewModel
import translation.TranslationRepository

/** The registration error screen: only its texts. */
class RegisterViewModel(val translations: TranslationRepository) : ViewModel()
