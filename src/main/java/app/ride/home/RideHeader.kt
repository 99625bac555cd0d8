/*
 * Draws a full-width, tappable header row and reports its height to the caller. The row's color,
 * its leading icon or emoji, and its text all depend on the current RideOperatingState. The text
 * is held in a remembered MutableState that is rebuilt when strings or state change. For
 * reservation and in-progress verification, that rebuild also stores the seconds left in
 * countdownSecondsLeft. That count and the state are the keys of a DisposableEffect. The effect
 * builds and starts a RideCountdownTimer that writes to the same text holder, and returns a
 * RideTimerDisposable built from it as the cleanup.
 */
package app.ride.home

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.ZoneInfoStrings
import goon.app.R
import java.util.concurrent.TimeUnit
import ui.components.AppText
import ui.theme.DesignColors
import ui.theme.PaletteGreen
import ui.theme.PalettePeach
import androidx.compose.material3.MaterialTheme
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.foundation.layout.statusBarsPadding
import time.TimeFormat

@Composable
fun RideHeader(
    strings: ZoneInfoStrings,
    state: RideOperatingState,
    onClick: () -> Unit,
    onHeightChanged: (Int) -> Unit,
) {
    // Modifier order matters. onSizeChanged comes first, so the reported height includes the
    // status bar inset and the padding. The background comes before statusBarsPadding, so the
    // color fills the strip behind the status bar. clickable comes after it, so that strip does
    // not react to taps.
    Row(
        modifier = (
            Modifier
                .onSizeChanged { size ->
                    onHeightChanged(size.height)
                }
                .fillMaxWidth()
                .background(
                    color = when (state) {
                        is RideOperatingState.Reservation -> {
                            // This when has no else branch, so a new RideOperatingState subclass
                            // will not compile until it gets a color here and a text in headerText
                            // below.
                            DesignColors.current.backgroundReservationHeader
                        }

                        RideOperatingState.AddBalance -> {
                            DesignColors.current.backgroundAddBalanceHeader
                        }

                        RideOperatingState.VerificationRequired,
                        is RideOperatingState.VerificationInProgress,
                        -> {
                            PalettePeach
                        }

                        is RideOperatingState.NightMode,
                        RideOperatingState.NotOperating,
                        -> {
                            PaletteGreen
                        }
                    },
                    shape = RectangleShape,
                )
        ).statusBarsPadding()
            .clickable(
                indication = null,
                interactionSource = remember { MutableInteractionSource() },
                onClick = onClick,
            )
            .padding(start = 24.dp, top = 2.dp, end = 24.dp, bottom = 8.dp)
            .heightIn(min = 26.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only reservation and add-balance get a drawable icon, tinted white to match the text.
        val resource = when (state) {
            is RideOperatingState.Reservation -> R.drawable.header_reservation_clock
            RideOperatingState.AddBalance -> R.drawable.header_add_balance
            else -> null
        }
        if (resource != null) {
            Icon(
                painter = painterResource(id = resource),
                contentDescription = null,
                modifier = Modifier.padding(end = 10.dp),
                tint = Color.White,
            )
        } else {
            // With no icon, night mode and not operating show an emoji string instead, and both
            // verification states show no leading symbol.
            val emoji = when (state) {
                is RideOperatingState.NightMode,
                RideOperatingState.NotOperating,
                -> {
                    "\ud83d\ude34"
                }

                else -> {
                    null
                }
            }
            if (emoji != null) {
                Text(
                    modifier = Modifier.padding(end = 10.dp),
                    text = emoji,
                    color = Color.White,
                    fontSize = 18.sp,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.headlineMedium,
                )
            }
        }

        // The seconds the current countdown should run. Changing this value restarts the effect
        // below. Only the reservation and verification branches write it, so other states keep the
        // last stored value.
        var countdownSecondsLeft by remember { mutableIntStateOf(0) }
        // Because the states are data classes, a new but equal state does not rebuild this text.
        // Between rebuilds, the timer writes to this same holder.
        val headerText = remember(strings, state) {
            mutableStateOf(
                when (state) {
                    is RideOperatingState.Reservation -> {
                        // The value is computed at rebuild time, so it shows the time that is left
                        // now. Integer division drops part seconds: for example, 255,900 ms gives
                        // 255.
                        val secondsLeft = (state.remainingMillis / 1000).toInt()
                        reservationTitle(
                            strings = strings,
                            remainingTimeSeconds = secondsLeft,
                        ).also {
                            countdownSecondsLeft = secondsLeft
                        }
                    }

                    RideOperatingState.AddBalance -> {
                        strings.get("add.balance.to.ride")
                    }

                    RideOperatingState.VerificationRequired -> {
                        strings.get("start.document.verification.title")
                    }

                    is RideOperatingState.VerificationInProgress -> {
                        // Remaining time since the state was created, never below zero
                        val remainingMillis = if (state.secondsLeftWhenCreated == 0) {
                            0L
                        } else {
                            // Example: with 90 seconds at creation and 30,500 ms elapsed, 90,000 -
                            // 30,500 = 59,500 ms, which is 59 seconds. After 95,000 ms the result
                            // is negative and becomes 0.
                            val millisDiff = SystemClock.elapsedRealtime() - state.createdElapsedRealtime
                            (state.secondsLeftWhenCreated * 1000 - millisDiff).takeIf { it >= 0L } ?: 0L
                        }
                        // At 0 seconds, verificationTitle shows the soon text and the count stays
                        // 0, so no timer starts.
                        val secondsLeft = (remainingMillis / 1000).toInt()
                        verificationTitle(
                            strings = strings,
                            remainingTimeSeconds = secondsLeft,
                        ).also {
                            countdownSecondsLeft = secondsLeft
                        }
                    }

                    is RideOperatingState.NightMode -> {
                        state.text
                    }

                    RideOperatingState.NotOperating -> {
                        strings.get("currently.not.operating")
                    }
                }
            )
        }
        AppText(
            text = headerText.value,
            color = Color.White,
            fontSize = 12.sp,
            fontWeight = FontWeight.W800,
            textAlign = TextAlign.Center,
            lineHeight = 26.sp,
            style = MaterialTheme.typography.headlineMedium,
        )
        // When either key changes, the old cleanup runs first and then a new timer is built for
        // the new count.
        DisposableEffect(
            countdownSecondsLeft,
            state,
        ) {
            // A count below one second gives no timer. The disposable is still returned, built
            // from null, because DisposableEffect always needs a result.
            val countdownTimer = if (countdownSecondsLeft >= 1) {
                RideCountdownTimer(
                    state,
                    strings,
                    headerText,
                    TimeUnit.SECONDS.toMillis(countdownSecondsLeft.toLong()),
                )
            } else {
                null
            }
            countdownTimer?.run {
                start()
            }
            RideTimerDisposable(countdownTimer)
        }
    }
}

/**
 * Joins the reservation title and TimeFormat's text for the seconds as "title: time", using
 * String.format with the default locale.
 */
fun reservationTitle(
    strings: ZoneInfoStrings,
    remainingTimeSeconds: Int,
): String = String.format(
    "%s: %s",
    strings.get("header.reservation.title"),
    TimeFormat.format(remainingTimeSeconds)
)

/**
 * Same layout under the verification title, except that 0 seconds shows the soon text instead of a
 * time.
 */
fun verificationTitle(
    strings: ZoneInfoStrings,
    remainingTimeSeconds: Int,
): String {
    return if (remainingTimeSeconds == 0) {
        String.format(
            "%s: %s",
            strings.get("profile.verification.title"),
            strings.get("profile.verification.soon")
        )
    } else {
        String.format(
            "%s: %s",
            strings.get("profile.verification.title"),
            TimeFormat.format(remainingTimeSeconds)
        )
    }
}
