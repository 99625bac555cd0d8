/*
 * Shows a bottom sheet that asks the user for location and reacts to whether it is available.
 * BelmeTraScreen collects three flows from the view model: the view state, the translations and
 * the location status. It uses the location status and isDenied to decide whether the button leads
 * to settings, then passes plain values to BelmeTraContent. The content picks its title, message
 * and controls from viewState.isLocationAvailable alone. When that is true it shows waiting text
 * and a visible spinner; when it is false or null it shows location-required text and a button.
 */
package tormevan.core.ui.screens.belmetra

import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import components.Button
import components.Label
import components.ProgressIndicator
import localization.Translations
import modifiers.decorated
import theme.AppPalette as Palette
import ui.localized

@Composable
fun BelmeTraScreen(
    isDenied: Boolean,
    onLocationChanged: (Boolean) -> Unit,
    bottomPadding: Dp? = null,
    model: BelmeTraViewModel = hiltViewModel(),
    isCompact: Boolean = false,
) {
    val viewState by model.viewStateFlow().collectAsStateWithLifecycle()

    val strings by model.locationProvider.translations().collectAsStateWithLifecycle()

    val isLocationAvailable by model.isLocationAvailableState.collectAsStateWithLifecycle()
    // The button leads to settings only when the status flow reports location available and
    // isDenied is false. For example, available=true with denied=true gives false, so the button
    // reads OK.
    val showSettingsAction = remember(isDenied, isLocationAvailable) {
        isLocationAvailable && !isDenied
    }

    BelmeTraContent(
        strings = strings,
        showSettingsAction = showSettingsAction,
        onClick = remember(onLocationChanged, showSettingsAction) {
            {
                // The remember keys keep the same lambda across recompositions until either input
                // changes. The callback receives whether the settings label was shown.
                onLocationChanged(showSettingsAction)
            }
        },
        isLocationAvailable = viewState.isLocationAvailable,
        bottomPadding = bottomPadding,
        useCurrentLocationKey = model.useCurrentLocationKey,
        isCompact = isCompact,
    )
}

@Composable
fun BelmeTraContent(
    strings: Translations,
    showSettingsAction: Boolean,
    onClick: () -> Unit,
    isLocationAvailable: Boolean?,
    bottomPadding: Dp?,
    useCurrentLocationKey: String,
    isCompact: Boolean,
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // The weighted spacer takes all free height, which pushes the sheet to the bottom of the
        // screen.
        Spacer(modifier = Modifier.weight(1f))
        Surface(color = Color.Transparent) {
            // An explicit non-zero bottom padding replaces the default inset padding
            val bottomInset = if (bottomPadding != null && bottomPadding != 0.dp) {
                Modifier.padding(bottom = bottomPadding)
            } else {
                Modifier.navigationBarsPadding()
            }
            // Clipping comes before the white background so the fill gets the rounded top corners.
            // The side and bottom padding come after it, so they fall inside the white area.
            Column(
                modifier = Modifier
                    .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                    .decorated()
                    .background(Color.White)
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp)
                    .then(bottomInset),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "\ud83d\udce1",
                    modifier = Modifier.padding(top = 32.dp),
                    fontSize = 40.sp,
                    fontWeight = FontWeight.W800,
                    lineHeight = 40.sp,
                    style = MaterialTheme.typography.h5,
                )

                val detectingLocationTitle =
                    strings.localized("alert.waiting.for.location.title")
                val locationRequiredTitle =
                    strings.localized("alert.location.title")
                // A null value, meaning no report yet, counts as unavailable and gets the
                // location-required title.
                val title = if (isLocationAvailable != true) {
                    locationRequiredTitle
                } else {
                    detectingLocationTitle
                }
                Label(
                    text = title,
                    modifier = Modifier.padding(top = 12.dp),
                    color = Palette.colorSwatch5,
                    fontSize = 22.sp,
                    fontWeight = FontWeight.W900,
                    lineHeight = 30.sp,
                    maxLines = 1,
                )

                val waitingForLocationMessage =
                    strings.localized("alert.waiting.for.location.description")
                val useCurrentLocationMessage = strings.localized(useCurrentLocationKey)

                // This uses the same mapping as the title, so the title and the message always
                // describe the same state.
                val message = if (isLocationAvailable != true) {
                    useCurrentLocationMessage
                } else {
                    waitingForLocationMessage
                }

                Text(
                    text = message,
                    modifier = Modifier.padding(top = 12.dp),
                    color = Palette.colorSwatch7,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.W700,
                    lineHeight = 19.sp,
                    style = MaterialTheme.typography.h5,
                )

                // The Box stacks the spinner and the button in one spot. The spinner stays in the
                // layout even when transparent, so the Box is never smaller than the spinner.
                Box(modifier = Modifier.padding(top = 24.dp, bottom = 24.dp)) {
                    ProgressIndicator(
                        modifier = Modifier.alpha(if (isLocationAvailable == true) 1f else 0f),
                    )

                    val settingsLabel = strings.localized("action_settings")
                    val okLabel = strings.localized("alert.ok")
                    val settingsButtonLabel = if (showSettingsAction) {
                        settingsLabel
                    } else {
                        okLabel
                    }

                    // The button is drawn only in the unavailable or unknown case. When location
                    // is available, only the spinner shows.
                    if (isLocationAvailable != true) {
                        Button(
                            onClick = onClick,
                            modifier = Modifier
                                .fillMaxWidth()
                                .then(if (isCompact) Modifier.heightIn(min = 60.dp) else Modifier),
                            text = settingsButtonLabel,
                            shape = if (isCompact) RoundedCornerShape(18.dp) else CircleShape,
                        )
                    }
                }
            }
        }
    }
}
