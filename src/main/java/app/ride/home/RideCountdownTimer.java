/*
 * Countdown that writes a per-second title into a Compose state, choosing the reservation or
 * verification wording by ride state. Other ride states leave the display untouched.
 */
package app.ride.home;

import android.os.CountDownTimer;

import androidx.compose.runtime.MutableState;

import zoneinfo.ZoneInfoStrings;

public final class RideCountdownTimer extends CountDownTimer {
    public final MutableState<String> display;
    public final RideOperatingState state;
    public final ZoneInfoStrings formatter;

    public RideCountdownTimer(RideOperatingState state, ZoneInfoStrings formatter, MutableState<String> mutableState, long j) {
        // The tick interval is fixed at 1000 ms; j is the total duration in milliseconds.
        super(j, 1000L);
        this.display = mutableState;
        this.state = state;
        this.formatter = formatter;
    }

    @Override
    public final void onFinish() {
        // onFinish writes the title with 0 seconds, because onTick may not be called exactly at
        // zero.
        boolean z = this.state instanceof RideOperatingState.Reservation;
        ZoneInfoStrings zoneInfoStrings = this.formatter;
        MutableState<String> mutableState = this.display;
        if (z) {
            mutableState.setValue(RideHeaderKt.reservationTitle(zoneInfoStrings, 0));
        } else if (this.state instanceof RideOperatingState.VerificationInProgress) {
            mutableState.setValue(RideHeaderKt.verificationTitle(zoneInfoStrings, 0));
        }
    }

    @Override
    public final void onTick(long j) {
        boolean z = this.state instanceof RideOperatingState.Reservation;
        ZoneInfoStrings zoneInfoStrings = this.formatter;
        MutableState<String> mutableState = this.display;
        if (z) {
            // Remaining milliseconds are truncated to whole seconds, so 59999 shows 59.
            mutableState.setValue(RideHeaderKt.reservationTitle(zoneInfoStrings, (int) (j / 1000)));
        } else if (this.state instanceof RideOperatingState.VerificationInProgress) {
            mutableState.setValue(RideHeaderKt.verificationTitle(zoneInfoStrings, (int) (j / 1000)));
        }
    }
}
