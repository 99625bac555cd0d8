/*
 * Compose disposable that cancels the ride countdown when its effect leaves composition.
 */
package app.ride.home;

import android.os.CountDownTimer;

import androidx.compose.runtime.DisposableEffectResult;

public final class RideTimerDisposable implements DisposableEffectResult {
    public final RideCountdownTimer timer;

    public RideTimerDisposable(RideCountdownTimer rideCountdownTimer) {
        this.timer = rideCountdownTimer;
    }

    @Override
    public final void dispose() {
        CountDownTimer rideCountdownTimer = this.timer;
        // A null timer is tolerated, so disposing without a timer does nothing.
        if (rideCountdownTimer != null) {
            rideCountdownTimer.cancel();
        }
    }
}
