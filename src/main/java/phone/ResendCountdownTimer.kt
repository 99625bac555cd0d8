package phone

import android.os.CountDownTimer
import tormevan.app.ui.screens.phoneconfirmation.PhoneConfirmationViewModel

/** Counts the seconds left before a new code may be asked for into the view model's countdown, down to 0. */
class ResendCountdownTimer(
    millisInFuture: Long,
    private val viewModel: PhoneConfirmationViewModel,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        viewModel._resendCountdown.value = ((millisUntilFinished + 999) / 1000).toInt()
    }

    override fun onFinish() {
        viewModel._resendCountdown.value = 0
    }
}
