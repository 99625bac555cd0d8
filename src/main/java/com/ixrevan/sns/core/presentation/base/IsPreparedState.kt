/*
 * Reports whether the view model's internal state has its isPrepared flag set.
 */
package com.ixrevan.sns.core.presentation.base

internal fun SNSViewModel.SNSViewModelInternalState.isPreparedState(): Boolean {
    return this.isPrepared
}
