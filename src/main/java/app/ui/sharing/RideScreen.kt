/*
 * Renders a ride control panel in Compose: a white card with the ride time, a pause button or a
 * caller-supplied replacement, an end-ride button, caller content and an optional tappable locker
 * code, with an optional banner below on a background tinted by the banner. The ride time text
 * lives in one piece of state that the time slot inside timeContainer reads and that the
 * DisposableEffect at the end writes. The effect derives elapsed milliseconds from
 * SystemClock.elapsedRealtime, startRealtime and initialSeconds. It passes them with that state to
 * RideCountdownTimer and cancels the timer when the keys change or the panel leaves composition.
 */
package app.ui.sharing

import android.os.SystemClock
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ui.theme.LocalThemeColors
import theme.AppPalette as Palette
import app.ui.sharing.TimeDisplayMode
import zoneinfo.ZoneInfoStrings as Localizer
import app.util.tappable
import app.theme.screenInsetsPadding as withInsets
import app.ui.AppButton
import app.ui.AppText
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import time.TimeFormat

/**
 * Ride panel: ride time, pause and end-ride buttons, optional locker code and banner.
 * The shown ride time is kept up to date by a timer started from [startRealtime] and [initialSeconds].
 */
@Composable
fun RideScreen(
    localizer: Localizer,
    timeContainer: @Composable (@Composable (TimeDisplayMode) -> Unit) -> Unit,
    onEndRide: () -> Unit,
    endRideEnabled: Boolean,
    showPause: Boolean,
    isPaused: Boolean,
    onPause: () -> Unit,
    pauseEnabled: Boolean,
    bottomContent: @Composable () -> Unit,
    pauseReplacement: @Composable () -> Unit,
    pauseSubtitle: String?,
    initialSeconds: Long,
    startRealtime: Long,
    lockerCode: String?,
    onLockerCodeClick: (String) -> Unit,
    endRideSubtitle: String?,
    banner: RideBanner?,
    onSizeChange: (IntSize) -> Unit
) {
    // Shared between the time Text in the timeContainer slot and the DisposableEffect below; it
    // holds no formatted time until that effect first runs after composition.
    val timeText = remember { mutableStateOf("") }
    // The outer column draws the banner color, or white without a banner, behind a 36dp rounded
    // shape, so that color frames the inner card. onSizeChanged forwards every new measured size
    // to the caller.
    Column(
        modifier = Modifier
            .padding(start = 10.dp, end = 10.dp)
            .withInsets()
            .background(banner?.backgroundColor ?: Color.White, RoundedCornerShape(36.dp))
            .onSizeChanged { onSizeChange(it) }
    ) {
        // The inner card uses small top corners and 32dp bottom corners so its lower edge curves
        // over the outer background.
        Column(
            modifier = Modifier
                .clip(RoundedCornerShape(10.dp, 10.dp, 32.dp, 32.dp))
                .background(Color.White)
                .padding(bottom = 16.dp)
        ) {
            // timeContainer decides which TimeDisplayMode to pass into this lambda, so all styling
            // below is keyed on that mode.
            timeContainer { style ->
                Column(
                    modifier = Modifier.fillMaxHeight(),
                    verticalArrangement = Arrangement.Bottom
                ) {
                    val label = remember(localizer) { localizer.translate("ride.time") }
                    // The when has no else branch, so adding a TimeDisplayMode value requires
                    // extending this and the three following style blocks. The label and time
                    // colors swap between modes.
                    val labelColor = remember(style) {
                        when (style) {
                            TimeDisplayMode.SIMPLE -> Palette.Secondary
                            TimeDisplayMode.EXTENDED -> Palette.Primary
                        }
                    }
                    // SIMPLE gives a small 12sp label over a 24sp time, while EXTENDED draws both
                    // at 14sp.
                    val labelSize = remember(style) {
                        when (style) {
                            TimeDisplayMode.SIMPLE -> 12.sp
                            TimeDisplayMode.EXTENDED -> 14.sp
                        }
                    }
                    Text(
                        text = label,
                        color = labelColor,
                        fontSize = labelSize,
                        fontWeight = FontWeight.ExtraBold,
                        maxLines = 1,
                        style = MaterialTheme.typography.headlineMedium
                    )
                    val timeColor = remember(style) {
                        when (style) {
                            TimeDisplayMode.SIMPLE -> Palette.Primary
                            TimeDisplayMode.EXTENDED -> Palette.Secondary
                        }
                    }
                    val timeSize = remember(style) {
                        when (style) {
                            TimeDisplayMode.SIMPLE -> 24.sp
                            TimeDisplayMode.EXTENDED -> 14.sp
                        }
                    }
                    // Reading timeText.value here makes this slot recompose each time the state is
                    // written.
                    Text(
                        text = timeText.value,
                        color = timeColor,
                        fontSize = timeSize,
                        fontWeight = FontWeight.Black,
                        lineHeight = 16.sp,
                        maxLines = 1,
                        style = MaterialTheme.typography.headlineMedium
                    )
                }
            }
            // The pause button, or pauseReplacement, comes first. The end-ride button takes the
            // remaining width through weight(1f).
            Row(modifier = Modifier.padding(start = 21.dp, top = 16.dp, end = 21.dp)) {
                if (showPause) {
                    // The same color goes to the button and to each Text explicitly, so the title
                    // and subtitle stay white on the active pause color.
                    val contentColor = if (isPaused) Color.White else Palette.Secondary
                    // Width is capped at 150dp, and height(IntrinsicSize.Min) with the 50dp
                    // minimum lets the inner fillMaxHeight column center its text. When
                    // pauseEnabled is false, the full Disabled color replaces the half-transparent
                    // one.
                    AppButton(
                        onClick = onPause,
                        modifier = (
                            Modifier.widthIn(max = 150.dp).heightIn(min = 50.dp)
                        ).height(IntrinsicSize.Min),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = if (isPaused) Palette.PauseActive else Palette.Disabled.copy(alpha = 0.5f),
                            disabledContainerColor = Palette.Disabled
                        ),
                        contentPadding = PaddingValues(12.dp, 2.dp, 12.dp, 2.dp),
                        enabled = pauseEnabled,
                        contentColor = contentColor
                    ) {
                        Column(
                            modifier = Modifier.fillMaxHeight(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // Keyed on isPaused so toggling pause retranslates the title, choosing
                            // between the unlock and pause keys.
                            val title = remember(localizer, isPaused) {
                                localizer.translate(if (isPaused) "button.pause.unlock.title" else "button.pause.ride.title")
                            }
                            Text(
                                text = title,
                                color = contentColor,
                                fontSize = 14.sp,
                                fontWeight = FontWeight.Black,
                                textAlign = TextAlign.Center,
                                lineHeight = 19.sp,
                                style = MaterialTheme.typography.headlineMedium
                            )
                            // While paused, the translated unlock subtitle is used and
                            // pauseSubtitle is ignored. Otherwise pauseSubtitle is used as given
                            // and may be null.
                            val subtitle = remember(localizer, isPaused, pauseSubtitle) {
                                if (isPaused) localizer.translate("button.pause.unlock.subtitle") else pauseSubtitle
                            }
                            // A null subtitle or one of only whitespace, such as "  ", renders no
                            // second line.
                            if (subtitle != null) {
                                if (subtitle.isNotBlank()) {
                                    Text(
                                        text = subtitle,
                                        color = contentColor,
                                        fontSize = 12.sp,
                                        fontWeight = FontWeight.ExtraBold,
                                        textAlign = TextAlign.Center,
                                        lineHeight = 16.sp,
                                        style = MaterialTheme.typography.headlineMedium
                                    )
                                }
                            }
                        }
                    }
                } else {
                    // With showPause false, the caller's content takes the pause slot, and the
                    // end-ride button still keeps its 16dp start padding.
                    pauseReplacement()
                }
                // Translated only when the localizer instance changes.
                val endRideText = remember(localizer) { localizer.translate("end.ride") }
                // The 50dp minimum height matches the pause button, so both buttons line up in the
                // row.
                AppButton(
                    onClick = onEndRide,
                    modifier = (
                        Modifier.padding(start = 16.dp).heightIn(min = 50.dp)
                    ).height(IntrinsicSize.Min).weight(1f),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = Palette.EndRide,
                        disabledContainerColor = Palette.Disabled
                    ),
                    contentPadding = PaddingValues(12.dp, 2.dp, 12.dp, 2.dp),
                    enabled = endRideEnabled
                ) {
                    Column(
                        modifier = Modifier.fillMaxHeight(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        AppText(
                            text = endRideText,
                            color = LocalThemeColors.current.textPrimary,
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Black,
                            lineHeight = 19.sp,
                            maxLines = 1
                        )
                        // Unlike the pause subtitle, this check uses isNullOrEmpty, so a
                        // whitespace-only string still renders a line. The check also lets the
                        // parameter be used as non-null inside.
                        if (!endRideSubtitle.isNullOrEmpty()) {
                            AppText(
                                text = endRideSubtitle,
                                color = LocalThemeColors.current.textPrimary.copy(alpha = 0.8f),
                                fontSize = 11.sp,
                                fontWeight = FontWeight.ExtraBold,
                                lineHeight = 16.sp,
                                maxLines = 1
                            )
                        }
                    }
                }
            }
            // A fixed gap separates the buttons from the caller's bottomContent.
            Spacer(Modifier.height(11.dp))
            bottomContent()
            // Only null hides the locker row; an empty code still shows the translated prefix.
            if (lockerCode != null) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The translated prefix and the code are joined with no separator added here.
                    val lockerInfo = remember(localizer, lockerCode) {
                        "${localizer.translate("locker.code.info")}$lockerCode"
                    }
                    // Modifier order matters here: the outer padding is outside the clip, and
                    // tappable sits after the 16dp clip and before the inner padding. The tappable
                    // area is therefore the rounded pill including its inner padding.
                    AppText(
                        text = lockerInfo,
                        modifier = Modifier
                            .padding(start = 8.dp, top = 10.dp, end = 8.dp)
                            .clip(RoundedCornerShape(16.dp))
                            .tappable { onLockerCodeClick(lockerCode) }
                            .padding(start = 16.dp, top = 4.dp, end = 16.dp),
                        color = LocalThemeColors.current.textSecondary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // The banner card sits under the inner white card on the banner-colored outer background.
        if (banner != null) {
            RideBannerCard(banner)
        }
    }
    // A change to either key disposes the old effect, which cancels its timer, and then recomputes
    // and starts a new one. For example, with startRealtime 5,000, elapsedRealtime 65,000 and
    // initialSeconds 30, elapsed is 60,000 + 30,000 = 90,000 ms.
    DisposableEffect(initialSeconds, startRealtime) {
        val millisPerSecond = 1000L
        // Ride time in milliseconds: time since startRealtime plus the initial offset in seconds
        val elapsed = SystemClock.elapsedRealtime() - startRealtime + initialSeconds * millisPerSecond
        // Integer division drops partial seconds, so 90,999 ms formats as 90 seconds. Writing here
        // gives the text a value without waiting on the timer.
        timeText.value = TimeFormat.format((elapsed / millisPerSecond).toInt())
        val timer = RideCountdownTimer(elapsed, timeText).start()
        // Cancelling on dispose keeps an old timer from writing to timeText after it leaves
        // composition or its keys change.
        onDispose { timer.cancel() }
    }
}
