/*
 * Shows ride time counting up: the Android countdown runs with no practical end and reports the
 * elapsed seconds every second.
 */
package app.ui.sharing;

import android.os.CountDownTimer;

import androidx.compose.runtime.MutableState;

import time.TimeFormat;

public final class RideCountdownTimer extends CountDownTimer {
    public final long $startTime;
    public final MutableState<String> $timeText;

    public RideCountdownTimer(long startTime, MutableState<String> mutableState) {
        // With Long.MAX_VALUE as the duration, onFinish is never reached in practice.
        super(Long.MAX_VALUE, 1000L);
        this.$startTime = startTime;
        this.$timeText = mutableState;
    }

    @Override // android.os.CountDownTimer
    public void onFinish() {
    }

    // Elapsed milliseconds plus the initial offset, shown in whole seconds.
    @Override // android.os.CountDownTimer
    public void onTick(long millisUntilFinished) {
        // For example, startTime 5000 with 3000 ms gone gives (3000 + 5000) / 1000 = 8 seconds.
        this.$timeText.setValue(TimeFormat.format((int) (((Long.MAX_VALUE - millisUntilFinished) + this.$startTime) / 1000)));
    }
}
