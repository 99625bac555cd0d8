/*
 * Renders a rental search bottom sheet: a white surface with rounded top corners, a title, rows
 * for the pickup and return locations, pickup and return date rows side by side, a note line, and
 * a continue button. Each value shown comes from RentalSheetState and strings. Each tap goes to a
 * caller lambda, so the caller owns all state changes. The sheet reports its measured height
 * through onHeightChanged whenever its size changes. ClickableInfoRow is the tappable label, value
 * and divider cell used for all four rows.
 */
package tormevan.app.ui.screens.home.rental

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import appearance.LocalAppColors
import common.ButtonStatus
import common.StringResources
import components.Button
import dimens.Dimensions
import i18n.Translations
import theme.AppPalette as Palette

@Composable
fun RentalSheetContent(
    strings: Translations,
    state: RentalSheetState,
    onDateClick: () -> Unit,
    onContinueClick: () -> Unit,
    onLocationClick: (Boolean) -> Unit,
    bottomInsetPx: Int,
    onHeightChanged: (Int) -> Unit,
) {
    Surface(
        modifier =
            Modifier
                .fillMaxWidth()
                .padding(top = 4.dp)
                .onSizeChanged { size ->
                    onHeightChanged(size.height)
                },
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        color = Color.White,
    ) {
        // A zero inset means no inset was given, so the column falls back to the system navigation
        // bar padding. Any other value is converted from pixels with the current density; for
        // example, 63 px at density 2.625 becomes 24 dp.
        Column(
            modifier =
                if (bottomInsetPx == 0) {
                    Modifier.navigationBarsPadding()
                } else {
                    Modifier.padding(bottom = with(LocalDensity.current) {
                        bottomInsetPx.toDp()
                    })
                },
        ) {
            Text(
                text = StringResources.resolve(strings, "rent.sheet.title"),
                color = Palette.colorSwatch6,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 26.sp,
                modifier = Modifier.padding(start = 24.dp, top = 18.dp, end = 24.dp, bottom = 18.dp),
            )
            Divider(modifier = Modifier.fillMaxWidth(), color = Palette.colorSwatch14)
            Column(
                modifier = Modifier.padding(start = 24.dp, end = 24.dp),
            ) {
                // The Boolean passed to onLocationClick tells the caller which field was tapped:
                // true for the pickup row here and false for the return row below.
                ClickableInfoRow(
                    label = StringResources.resolve(strings, "rent.sheet.pickup.location"),
                    value = state.pickupLocation,
                    onClick = { onLocationClick(true) },
                )
                Spacer(modifier = Modifier.height(5.dp))
                ClickableInfoRow(
                    label = StringResources.resolve(strings, "rent.sheet.return.location"),
                    value = state.returnLocation,
                    onClick = { onLocationClick(false) },
                )
                // Both date columns take weight 1f, so they split the width left after the 24 dp
                // spacer equally; a 312 dp row gives each column 144 dp. Both rows share
                // onDateClick, so the caller cannot tell from the callback which date was tapped.
                Row(modifier = Modifier.padding(top = 5.dp)) {
                    Column(modifier = Modifier.weight(1f)) {
                        ClickableInfoRow(
                            label = StringResources.resolve(strings, "rent.sheet.pickup.date"),
                            value = state.pickupDate,
                            onClick = onDateClick,
                        )
                    }
                    Spacer(modifier = Modifier.width(24.dp))
                    Column(modifier = Modifier.weight(1f)) {
                        ClickableInfoRow(
                            label = StringResources.resolve(strings, "rent.sheet.return.date"),
                            value = state.returnDate,
                            onClick = onDateClick,
                        )
                    }
                }
                Text(
                    text = state.note,
                    color = Palette.colorSwatch7,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.Light,
                    lineHeight = 19.sp,
                    modifier = Modifier.padding(top = 7.dp),
                    style = MaterialTheme.typography.h5,
                )
            }
            // Only Disabled turns the button off. Loading keeps it enabled while the loader is
            // shown in onAccent colour, and any other status gives an enabled button with no
            // loader.
            val enabled = state.status != ButtonStatus.Disabled
            val loading = state.status == ButtonStatus.Loading
            Button(
                onClick = onContinueClick,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(start = 24.dp, top = 29.dp, end = 24.dp, bottom = Dimensions.bottomPadding),
                enabled = enabled,
                colors =
                    ButtonDefaults.buttonColors(
                        backgroundColor = LocalAppColors.current.accent,
                        disabledBackgroundColor = Palette.colorSwatch11,
                    ),
                text = StringResources.resolve(strings, "rent.sheet.show.available.cars"),
                cornerPercent = 50,
                loading = loading,
                loaderColor = LocalAppColors.current.onAccent,
            )
        }
    }
}

/**
 * Shows one label over one value, each cut to a single line, with a divider beneath. The whole
 * column is a single tap target that calls onClick.
 */
@Composable
fun ClickableInfoRow(
    label: String,
    value: String,
    onClick: () -> Unit,
) {
    // The clip comes before clickable so the touch ripple is bounded by the rounded top corners
    // rather than spilling past them.
    Column(
        modifier =
            Modifier
                .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp))
                .clickable(onClick = onClick),
    ) {
        Text(
            text = label,
            modifier = Modifier.padding(top = 16.dp),
            color = Palette.colorSwatch9,
            fontSize = 12.sp,
            lineHeight = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
        Text(
            text = value,
            modifier = Modifier.padding(top = 4.dp),
            color = Palette.colorSwatch5,
            fontSize = 16.sp,
            lineHeight = 22.sp,
            fontWeight = FontWeight.SemiBold,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
        Divider(
            modifier = Modifier.padding(top = 8.dp),
            color = Palette.colorSwatch11,
        )
    }
}
