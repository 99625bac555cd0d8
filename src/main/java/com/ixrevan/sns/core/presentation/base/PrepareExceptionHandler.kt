/*
 * Coroutine exception handler for view model preparation. It logs the failure and installs default
 * strings if none were loaded. It then marks the internal state prepared through
 * PrepareErrorStateUpdate and passes the exception to throwError with the view model's document
 * type.
 */
package com.ixrevan.sns.core.presentation.base

import com.ixrevan.log.LogManager
import com.ixrevan.log.logTag
import com.ixrevan.sns.core.common.updateState
import com.ixrevan.sns.core.data.source.dynamic.DynamicDataRepository
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import logging.logError

internal class PrepareExceptionHandler(
    private val viewModel: SNSViewModel<*>
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        LogManager.logError(viewModel.logTag, "Prepare error: $exception")
        // Fall back to default strings so the error can still be shown
        if (viewModel._strings == null) {
            viewModel._strings = DynamicDataRepository.Strings()
        }
        viewModel._viewModelInternalState.updateState(PrepareErrorStateUpdate)
        viewModel.throwError(exception, viewModel.documentType)
    }
}
