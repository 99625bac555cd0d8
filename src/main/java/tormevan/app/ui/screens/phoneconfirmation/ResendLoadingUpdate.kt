/*
 * Reducer passed to updateState that turns the resend spinner on or off around a resend request.
 */
package tormevan.app.ui.screens.phoneconfirmation

import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel.PhoneConfirmationViewState

class ResendLoadingUpdate(
    private val isResendLoading: Boolean
) : (PhoneConfirmationViewState) -> PhoneConfirmationViewState {
    override fun invoke(initial: PhoneConfirmationViewState): PhoneConfirmationViewState {
        // Only isResendLoading changes; every other field keeps its current value.
        return initial.copy(isResendLoading = isResendLoading)
    }
}
