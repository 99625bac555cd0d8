/*
 * Reducer that copies the internal state with hideLogo forced to false, whatever its previous
 * value.
 */
package com.ixrevan.sns.core.presentation.base

internal object ShowLogoStateUpdate : (SNSViewModel.SNSViewModelInternalState) -> SNSViewModel.SNSViewModelInternalState {
    override fun invoke(state: SNSViewModel.SNSViewModelInternalState): SNSViewModel.SNSViewModelInternalState = state.copy(hideLogo = false)
}
