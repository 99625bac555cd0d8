/*
 * Reducer that enables the continue button exactly when every cell of the sms code holds a
 * character.
 */
package tormevan.app.ui.screens.phoneconfirmation

import kotlinx.coroutines.CoroutineScope
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel.PhoneConfirmationViewState

class SmsCodeCompletenessUpdate(
    private val scope: CoroutineScope,
    private val smsCode: List<Char?>
) : (PhoneConfirmationViewState) -> PhoneConfirmationViewState {
    override fun invoke(initial: PhoneConfirmationViewState): PhoneConfirmationViewState {
        // Example: ['1','2',null,'4','5','6'] gives false, while six non-null characters give
        // true.
        return initial.copy(
            isContinueButtonEnabled = smsCode.all { it != null }
        )
    }
}
