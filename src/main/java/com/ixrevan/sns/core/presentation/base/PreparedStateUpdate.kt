/*
 * Reducer for a successful prepare that copies the internal state with isPrepared set to true.
 */
package com.ixrevan.sns.core.presentation.base

internal object PreparedStateUpdate : (SNSViewModel.SNSViewModelInternalState) -> SNSViewModel.SNSViewModelInternalState {
    override fun invoke(state: SNSViewModel.SNSViewModelInternalState): SNSViewModel.SNSViewModelInternalState = state.copy(isPrepared = true)
}
