/*
 * Reducer passed to updateState that sets whether the continue action is loading.
 */
package tormevan.app.ui.screens.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel.PhoneConfirmationViewState

class ContinueLoadingUpdate(
    private val isContinueButtonLoading: Boolean
) : (PhoneConfirmationViewState) -> PhoneConfirmationViewState {
    override fun invoke(initial: PhoneConfirmationViewState): PhoneConfirmationViewState {
        // copy keeps the other three fields, so the enabled flag and dialog survive the update.
        return initial.copy(isContinueButtonLoading = isContinueButtonLoading)
    }
}
