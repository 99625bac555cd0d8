/*
 * Renders the bottom sheet shown while a taxi is being searched for: a title with a time label
 * formatted from index, a divider, and two cancel controls. LookingForTaxiScreen binds the content
 * to a Hilt view model, so cancelling navigates to the ride-cancel destination for the given ride
 * id. LookingForTaxiContent holds no state except the remembered label text, which a
 * DisposableEffect keyed on index updates through a timer. The sheet's measured height is reported
 * back through onSelectedIndex.
 */
package app.ride

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import time.TimeFormat
import androidx.compose.ui.text.font.FontWeight
import components.AppButton
import components.AppText
import destinations.CancelTaxiRideDestination
import goon.app.R
import localization.ZoneInfoStrings
import modifiers.safeClickable
import tormevan.app.ui.screens.home.taxi.LookingForTaxiViewModel
import tormevan.app.ui.screens.taxicancelride.CancelTaxiRideArgs
import theme.LocalThemeColors
import theme.AppPalette as Palette
import translation.localizedString

/**
 * This is the entry point used with a view model; rideId only feeds the cancel navigation
 * argument.
 */
@Composable
fun LookingForTaxiScreen(
    strings: ZoneInfoStrings,
    onSelectedIndex: (Int) -> Unit,
    index: Int,
    rideId: Int,
    model: LookingForTaxiViewModel = hiltViewModel(),
) {
    LookingForTaxiContent(
        strings = strings,
        onSelectedIndex = onSelectedIndex,
        index = index,
        onCancel = { model.navigator.navigate(CancelTaxiRideDestination(CancelTaxiRideArgs(rideId))) }
    )
}

/**
 * Both the round close button and the text button invoke the same onCancel, so the caller decides
 * what cancelling does.
 */
@Composable
fun LookingForTaxiContent(
    strings: ZoneInfoStrings,
    onSelectedIndex: (Int) -> Unit,
    index: Int,
    onCancel: () -> Unit,
) {
    // Reports the measured height of the sheet
    val sizeChangedCallback = remember(onSelectedIndex) { { size: IntSize -> onSelectedIndex(size.height) } }

    // onSizeChanged sits after the 4dp top padding, so it reports the height in pixels without
    // that padding: for example, a 320px inner height calls onSelectedIndex(320).
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 4.dp)
            .onSizeChanged(sizeChangedCallback),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        color = Color.White,
        elevation = 14.dp,
    ) {
        // Keeps the controls above the system navigation bar, while the Surface background still
        // extends underneath it.
        Column(modifier = Modifier.navigationBarsPadding()) {
            Row(modifier = Modifier.padding(start = 24.dp, top = 22.dp, end = 24.dp, bottom = 16.dp)) {
                // Weight 1f gives the title the remaining width and cuts it to one line, which
                // leaves the time label its natural width.
                AppText(
                    text = localizedString(strings, "taxi.ride.title.looking"),
                    modifier = Modifier.weight(1f),
                    color = Palette.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W800,
                    lineHeight = 24.sp,
                    maxLines = 1,
                )
                // Keyed on index, so a new index resets the text to TimeFormat.format(index)
                // instead of keeping the timer's last written value.
                val textState = remember(index) { mutableStateOf(TimeFormat.format(index)) }
                AppText(
                    text = textState.value,
                    color = Palette.textPrimary,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W600,
                    lineHeight = 24.sp,
                    maxLines = 1,
                )
                // Keyed on index: when index changes, Compose disposes the previous result and
                // runs a fresh SearchingTaxiEffect, which starts a new SearchingTimer writing into
                // textState. On leaving composition, Compose only disposes.
                DisposableEffect(index, remember(textState, index) { SearchingTaxiEffect(index, textState) })
            }
            Divider(modifier = Modifier.fillMaxWidth(), color = LocalThemeColors.current.divider)
            Spacer(modifier = Modifier.height(40.dp))
            Row {
                // Equal weighted spacers on each side centre the 62dp close button horizontally.
                Spacer(modifier = Modifier.weight(1f))
                // The RideCancelCallback is remembered per onCancel, so safeClickable receives the
                // same handler instance across recompositions.
                Box(
                    modifier = Modifier
                        .size(62.dp)
                        .clip(CircleShape)
                        .background(Palette.buttonBackground)
                        .safeClickable(onClick = remember(onCancel) { RideCancelCallback(onCancel) }),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(
                        painter = painterResource(R.drawable.ic_close),
                        contentDescription = null,
                        modifier = Modifier.size(23.dp),
                        tint = Palette.accent,
                    )
                }
                Spacer(modifier = Modifier.weight(1f))
            }
            Spacer(modifier = Modifier.height(1.dp))
            Row {
                Spacer(modifier = Modifier.weight(1f))
                // This button is centred the same way as the close button and is the second path
                // to onCancel.
                AppButton(
                    onClick = onCancel,
                    modifier = Modifier.padding(start = 8.dp, end = 8.dp),
                    backgroundColor = Palette.accent,
                    text = localizedString(strings, "taxi.ride.cancel"),
                    fontSize = 14.sp,
                    lineHeight = 19.sp,
                    fontWeight = FontWeight.W800,
                )
                Spacer(modifier = Modifier.weight(1f))
            }
        }
    }
}
