/*
 * Checks a phone and code through the verification view model's service. It shows progress around
 * the call and turns a failed result into the view model's error text.
 */
package com.ixrevan.sns.core.presentation.screen.verification

import com.ixrevan.log.LogManager
import com.ixrevan.log.getLogTag
import com.ixrevan.sns.core.common.getErrorMessage
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import logging.logMessage

internal class CheckCodeJob(
    private val sns: SNSViewModel<*>,
    private val errorCode: String,
    private val viewModel: SNSVerificationStepViewModel,
    private val phone: String,
    private val code: String,
) {

    suspend fun run(coroutineScope: CoroutineScope) {
        try {
            viewModel.run {
                setError(null)
                showProgress(true)

                getService().checkCode(phone, code)
                    .onSuccess {
                        handleCheckCodeResponse(it)
                        showProgress(false)
                    }
                    .onFailure { ex ->
                        handleError(ex)
                        // The message is built from the exception and the loaded strings.
                        setError(getErrorMessage(ex, loadStrings()))
                        showProgress(false)
                    }
            }
        } catch (e: CancellationException) {
            // Cancellation is only logged, not reported as an error
            LogManager.logMessage(getLogTag(coroutineScope), "CancellationException happened")
        } catch (e: Exception) {
            // CancellationException is caught first because it is itself an Exception. Other
            // thrown exceptions, as opposed to a failed result, go to the SNS view model with this
            // job's errorCode.
            sns.throwError(e, errorCode)
        }
    }

}
