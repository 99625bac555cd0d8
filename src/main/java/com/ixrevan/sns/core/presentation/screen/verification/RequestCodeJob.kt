/*
 * Asks the request service to send a code to a phone or email identifier, after a local email
 * format check. It then hands the response to onCodeRequested, or falls back to the INIT step with
 * an error message.
 */
package com.ixrevan.sns.core.presentation.screen.verification

import com.ixrevan.log.LogManager
import com.ixrevan.log.getLogTag
import com.ixrevan.sns.core.common.getErrorMessage
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import com.ixrevan.sns.core.presentation.screen.base.ValidationBase
import com.ixrevan.sns.core.presentation.screen.verification.SNSVerificationStepViewModel.Step
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import logging.logMessage

internal class RequestCodeJob(
    private val sns: SNSViewModel<*>,
    private val errorCode: String,
    private val viewModel: SNSVerificationStepViewModel,
    private val phone: String
) {

    suspend fun run(coroutineScope: CoroutineScope) {
        try {
            viewModel.run {
                setError(null)
                showProgress(true)

                // An EMAIL identifier that fails ValidationBase.isValidEmail never reaches the
                // service. A localized error is shown, the step returns to INIT and progress is
                // hidden before returning.
                if (getValidationIdentifierType() == ValidationIdentifierType.EMAIL && !ValidationBase.isValidEmail(phone)) {
                    setError(getLocalizedString("sns_confirmation_contact_email_isNotValid"))
                    setStep(Step.INIT)
                    showProgress(false)
                    return
                }
                getRequestService()
                    .requestCode(getValidationIdentifierType().type, phone)
                    .onSuccess {
                        // The processed response is handed to onCodeRequested before progress is
                        // hidden.
                        onCodeRequested(handleRequestCodeResponse(it))
                        showProgress(false)
                    }
                    .onFailure { ex ->
                        handleError(ex)
                        setError(getErrorMessage(ex, loadStrings()))
                        setStep(Step.INIT)
                        showProgress(false)
                    }
            }
        } catch (e: CancellationException) {
            // Cancellation is only logged, not reported as an error
            LogManager.logMessage(getLogTag(coroutineScope), "CancellationException happened")
        } catch (e: Exception) {
            // Cancellation is matched first since it is also an Exception. Any other thrown
            // exception goes to the SNS view model with this job's errorCode.
            sns.throwError(e, errorCode)
        }
    }

}
