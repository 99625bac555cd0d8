/*
 * Reducer applied when preparation fails; like the success reducer, it sets isPrepared to true, so
 * a failed prepare also ends in the prepared state.
 */
package com.ixrevan.sns.core.presentation.base

internal object PrepareErrorStateUpdate : (SNSViewModel.SNSViewModelInternalState) -> SNSViewModel.SNSViewModelInternalState {
    override fun invoke(state: SNSViewModel.SNSViewModelInternalState): SNSViewModel.SNSViewModelInternalState = state.copy(isPrepared = true)
}
