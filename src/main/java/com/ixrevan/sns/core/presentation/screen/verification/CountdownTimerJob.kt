/*
 * Counts a timer down once a second, publishing each remaining value and setting the VERIFY_CODE
 * step again on every tick.
 */
package com.ixrevan.sns.core.presentation.screen.verification

import com.ixrevan.sns.core.presentation.screen.verification.SNSVerificationStepViewModel.Step
import com.ixrevan.sns.core.presentation.screen.verification.SNSVerificationStepViewModel.TimerState
import kotlinx.coroutines.delay

internal class CountdownTimerJob(
    private val timer: TimerState,
    private val viewModel: SNSVerificationStepViewModel
) {
    
    suspend fun run() {
        // The range is inclusive: countdownSeconds = 3 emits 3, 2, 1, 0, then one last one-second
        // delay.
        for (timeToGo in timer.countdownSeconds downTo 0) {
            viewModel.setState(timer.copy(remaining = timeToGo))
            viewModel.setStep(Step.VERIFY_CODE)
            delay(1000)
        }
    }

}
