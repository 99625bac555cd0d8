/*
 * State reducer that copies the view model's internal state with hideLogo set to the value given
 * at construction and every other field unchanged.
 */
package com.ixrevan.sns.core.presentation.base

internal class HideLogoStateUpdate(
    private val hideLogo: Boolean
) : (SNSViewModel.SNSViewModelInternalState) -> SNSViewModel.SNSViewModelInternalState {
    override fun invoke(state: SNSViewModel.SNSViewModelInternalState): SNSViewModel.SNSViewModelInternalState = state.copy(hideLogo = hideLogo)
}
