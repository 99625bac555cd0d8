package tormevan.app.ui.screens.idverificationinprogress

import androidx.lifecycle.ViewModel
import navigation.NavigationCommand
import navigation.Navigator
import translation.TranslationRepository

/** The notice that the rider's identity is being checked; it only closes. */
class IdVerificationInProgressViewModel(
    val stringsRepository: TranslationRepository,
    private val navigator: Navigator,
) : ViewModel() {

    fun onDismissRequest() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        const val ROUTE = "idVerificationInProgressRoute"
    }
}
