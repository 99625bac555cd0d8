// Part of the identity verification SDK's stand-in (see SNSMobileSDK): the phone/e-mail code
// step's view model, with what the SDK's own first-commit jobs beside it use.
package com.ixrevan.sns.core.presentation.screen.verification

import com.ixrevan.sns.core.data.source.common.CommonRepository
import com.ixrevan.sns.core.data.source.dynamic.DynamicDataRepository
import com.ixrevan.sns.core.presentation.base.SNSViewModel
import kotlinx.coroutines.flow.MutableStateFlow

open class SNSVerificationStepViewModel(commonRepository: CommonRepository, dataRepository: DynamicDataRepository) :
    SNSViewModel<SNSVerificationStepViewModel.TimerState>(commonRepository, dataRepository) {
    enum class Step { INIT, VERIFY_CODE }

    /** The resend countdown: its length and the seconds still to go. */
    data class TimerState(val countdownSeconds: Int, val remaining: Int = countdownSeconds)

    val state = MutableStateFlow<TimerState?>(null)
    val step = MutableStateFlow(Step.INIT)

    fun setState(timer: TimerState) { state.value = timer }

    fun setStep(step: Step) { this.step.value = step }
}
