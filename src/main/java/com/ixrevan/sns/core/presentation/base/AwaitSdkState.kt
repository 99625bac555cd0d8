/*
 * Suspends until the view model's common repository emits a non-null SDK state, logging every
 * emission, and returns that first non-null state.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.log.LogManager
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.data.model.SNSSDKState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import logging.logDebug

internal suspend inline fun CoroutineScope.awaitSdkState(viewModel: SNSViewModel<*>): SNSSDKState? {
    return viewModel.commonRepository.observeSdkState()
        .first { state ->
            LogManager.logDebug(logTag, "sdkState: $state")
            // Null emissions are skipped; if the flow completes before any non-null state arrives,
            // first throws NoSuchElementException.
            state != null
        }
}
