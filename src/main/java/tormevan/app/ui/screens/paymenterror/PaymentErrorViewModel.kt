package tormevan.app.ui.screens.paymenterror

import androidx.lifecycle.ViewModel
import navigation.NavigationCommand
import navigation.Navigator
import translation.TranslationRepository

/** The payment error dialog ("paymentErrorRoute"): its button and a dismissal close it. */
class PaymentErrorViewModel(
    val stringsRepository: TranslationRepository,
    private val navigator: Navigator,
) : ViewModel() {

    fun onPositiveButtonClick() = close()

    fun onDismissRequest() = close()

    private fun close() = navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))

    companion object {
        const val ROUTE = "paymentErrorRoute"
    }
}
