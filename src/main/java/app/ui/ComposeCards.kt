/*
 * Builds modal dialog cards with Jetpack Compose. DialogCard opens a platform Dialog and draws a
 * white, rounded, centred column that takes three quarters of the screen width; ActionDialog and
 * OptionsDialog each pass their body to it as the content lambda. ActionDialog stacks an optional
 * icon, an optional heading, an optional title, an optional caller slot and one to three buttons.
 * OptionsDialog shows a one-line title, then either a progress indicator or a scrollable list of
 * option rows with a confirm button. ActionDialog's enabledState and checkedState pass into
 * DialogCard, which turns null into true.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import images.ModelImage
import modifiers.dialogContent
import theme.LocalThemeColors
import theme.AppPalette as Palette
import androidx.compose.foundation.layout.height

/**
 * onClick is passed as the Dialog's dismiss request, so it runs when the user dismisses the card,
 * not when they tap inside it. enabled controls dismissal by the back button and checked controls
 * dismissal by a tap outside; null for either means the dialog can be dismissed that way.
 */
@Composable
fun DialogCard(
    onClick: () -> Unit,
    enabled: Boolean? = null,
    checked: Boolean? = null,
    content: @Composable () -> Unit
) {
    // Reading content through rememberUpdatedState means the Dialog body always calls the latest
    // lambda passed by the caller after a recomposition.
    val currentContent by rememberUpdatedState(content)
    // usePlatformDefaultWidth is turned off so that fillMaxWidth(0.75f) below sets the card width
    // instead of the platform's default dialog width.
    Dialog(
        onClick,
        properties = DialogProperties(
            dismissOnBackPress = enabled ?: true,
            dismissOnClickOutside = checked ?: true,
            usePlatformDefaultWidth = false
        )
    ) {
        // Padding comes before background in the chain, so the 24dp above and below sits outside
        // the white rounded area.
        Column(
            Modifier
                .padding(top = 24.dp, bottom = 24.dp)
                .fillMaxWidth(0.75f)
                .background(Color.White, RoundedCornerShape(16.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            currentContent()
        }
    }
}

/**
 * Only stopButton and stopCallback are required, so the stop button is always shown. The
 * enabledState and checkedState arguments go unchanged to DialogCard's dismiss settings.
 */
@Composable
fun ActionDialog(
    onClick: () -> Unit = {},
    drawable: Any? = null,
    scaledIconSize: TextUnit? = null,
    anim: String? = null,
    iconSize: TextUnit = 18.sp,
    title: String? = null,
    titleSize: TextUnit = 14.sp,
    durationSelect: (@Composable () -> Unit)? = null,
    startButton: String? = null,
    startCallback: () -> Unit = {},
    stopButton: String,
    stopCallback: () -> Unit,
    stopColor: Color = LocalThemeColors.current.surface,
    stopLoading: Boolean = false,
    stopEnabled: Boolean = true,
    iconWidth: Int? = null,
    iconHeight: Int? = null,
    enabledState: Boolean? = null,
    checkedState: Boolean? = null,
    secondButton: String? = null,
    secondCallback: () -> Unit = {},
    secondColor: Color = LocalThemeColors.current.surface
) {
    DialogCard(
        onClick,
        enabled = enabledState,
        checked = checkedState,
        {
            Column(
                Modifier.padding(start = 24.dp, top = 12.dp, end = 24.dp).dialogContent(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                if (drawable != null) {
                    // A String drawable is drawn as large text, using scaledIconSize for both font
                    // size and line height (40sp if null). Any other non-null value goes to
                    // ModelImage with a null content description.
                    when (drawable) {
                        is String -> Text(
                            drawable,
                            Modifier.padding(top = 18.dp),
                            fontSize = scaledIconSize ?: 40.sp,
                            fontWeight = FontWeight.ExtraBold,
                            lineHeight = scaledIconSize ?: 40.sp,
                            style = MaterialTheme.typography.h5
                        )

                        else -> ModelImage(
                            drawable,
                            Modifier.padding(top = 18.dp).then(
                                if (iconWidth != null && iconHeight != null) {
                                    // The fixed size applies only when both iconWidth and
                                    // iconHeight are given. If either is null, the plain Modifier
                                    // adds nothing and the image keeps its own size.
                                    Modifier.size(iconWidth.dp, iconHeight.dp)
                                } else {
                                    Modifier
                                }
                            ),
                            null
                        )
                    }
                }
                // top spacing of the title, reduced when the heading text is shown
                val maxImageSize = remember(anim != null) { mutableStateOf(24.dp) }
                // The remember key is anim != null, so the spacing resets to 24dp whenever anim
                // turns from text to null or back. For example, anim "Done" with a title gives the
                // title 11dp of top padding, and with anim null it gets 24dp.
                if (anim != null) {
                    Text(
                        anim,
                        Modifier.padding(top = 18.dp),
                        color = Palette.textColor,
                        fontSize = iconSize,
                        fontWeight = FontWeight.Black,
                        textAlign = TextAlign.Center,
                        lineHeight = 24.sp,
                        style = MaterialTheme.typography.h5
                    )
                    // This write happens before the title Text below reads maxImageSize.value, so
                    // the title uses 11dp in the same pass.
                    maxImageSize.value = 11.dp
                }
                if (title != null) {
                    // The title is Bold when a heading is shown above it and ExtraBold when it is
                    // not.
                    Text(
                        title,
                        Modifier.padding(top = maxImageSize.value),
                        color = Palette.textColor,
                        fontSize = titleSize,
                        fontWeight = if (anim != null) FontWeight.Bold else FontWeight.ExtraBold,
                        textAlign = TextAlign.Center,
                        lineHeight = 19.sp,
                        style = MaterialTheme.typography.h5
                    )
                }
                // The caller's slot is placed between the title and the buttons.
                durationSelect?.invoke()
                // Without a second button, the buttons sit side by side in a Row. With one, they
                // are stacked in the Column below.
                if (secondButton == null) {
                    Row(
                        Modifier.padding(vertical = 12.dp)
                    ) {
                        // The weighted spacers share the free width equally. With a start button
                        // the order is spacer, start, spacer, stop, spacer, giving three equal
                        // gaps; without it, spacer, stop, spacer centres the stop button.
                        if (startButton != null) {
                            Spacer(Modifier.weight(1f))
                            DialogButton(
                                onClick = { startCallback() },
                                backgroundColor = Palette.secondaryColor,
                                text = startButton,
                                fontSize = 16.sp,
                                lineHeight = 25.sp,
                                fontWeight = FontWeight.Black,
                                height = 50.dp
                            )
                        }
                        Spacer(Modifier.weight(1f))
                        // Only the stop button takes stopEnabled and stopLoading; the start and
                        // second buttons use DialogButton's defaults for these.
                        DialogButton(
                            onClick = { stopCallback() },
                            enabled = stopEnabled,
                            loading = stopLoading,
                            backgroundColor = stopColor,
                            text = stopButton,
                            fontSize = 16.sp,
                            lineHeight = 25.sp,
                            fontWeight = FontWeight.Black,
                            height = 50.dp
                        )
                        Spacer(Modifier.weight(1f))
                    }
                } else {
                    // In the stacked layout the order is stop, second, then start, which puts the
                    // start button last, unlike the row where it comes first. Each button after
                    // the first gets 2dp of top padding.
                    Column(
                        Modifier.padding(vertical = 12.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        DialogButton(
                            onClick = { stopCallback() },
                            enabled = stopEnabled,
                            loading = stopLoading,
                            backgroundColor = stopColor,
                            text = stopButton,
                            fontSize = 16.sp,
                            lineHeight = 25.sp,
                            fontWeight = FontWeight.Black,
                            height = 50.dp
                        )
                        DialogButton(
                            onClick = { secondCallback() },
                            modifier = Modifier.padding(top = 2.dp),
                            backgroundColor = secondColor,
                            text = secondButton,
                            fontSize = 16.sp,
                            lineHeight = 25.sp,
                            fontWeight = FontWeight.Black,
                            height = 50.dp
                        )
                        if (startButton != null) {
                            DialogButton(
                                onClick = { startCallback() },
                                modifier = Modifier.padding(top = 2.dp),
                                backgroundColor = Palette.secondaryColor,
                                text = startButton,
                                fontSize = 16.sp,
                                lineHeight = 25.sp,
                                fontWeight = FontWeight.Black,
                                height = 50.dp
                            )
                        }
                    }
                }
            }
        },
    )
}

/**
 * Both dismiss flags are passed as null, so this dialog can always be dismissed by the back button
 * or an outside tap, and either calls onClick. startEnabled defaults to false, so the confirm
 * button is disabled unless the caller turns it on.
 */
@Composable
fun OptionsDialog(
    onClick: () -> Unit,
    title: String,
    items: List<OptionItem>,
    defaultChecked: String? = null,
    startButton: String,
    startCallback: () -> Unit,
    startEnabled: Boolean = false,
    loadingVisible: Boolean = false
) {
    DialogCard(
        onClick,
        enabled = null,
        checked = null,
        {
            // The column's height comes from its children's minimum intrinsic height, and the
            // weighted list below takes whatever height the title and button leave over.
            Column(
                Modifier.height(IntrinsicSize.Min),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // maxLines = 1 keeps the title to a single line, whatever its length.
                CardText(
                    title,
                    Modifier.padding(24.dp, 24.dp, 24.dp, 12.dp),
                    color = Palette.textColor,
                    fontSize = 18.sp,
                    fontWeight = FontWeight.Black,
                    textAlign = TextAlign.Center,
                    lineHeight = 25.sp,
                    maxLines = 1
                )
                // While loading, both the list and the confirm button are replaced by the progress
                // indicator, so nothing can be chosen or confirmed until loadingVisible is false
                // again.
                if (loadingVisible) {
                    Box(
                        Modifier.padding(top = 18.dp, bottom = 32.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        CircularProgress()
                    }
                } else {
                    // The list scrolls vertically when its rows are taller than the space its
                    // weight gives it.
                    Column(
                        Modifier
                            .weight(1f)
                            .verticalScroll(rememberScrollState())
                    ) {
                        // Only a ToggleOptionItem gets a click handler, which calls its toggle();
                        // every other item is given a null onClick. Each row's trailing indicator
                        // gets the item and defaultChecked.
                        items.forEach { item ->
                            OptionRow(
                                item.getText(),
                                onClick = if (item is ToggleOptionItem) {
                                    { item.toggle() }
                                } else null,
                                trailing = { OptionIndicator(item, defaultChecked) }
                            )
                        }
                    }
                    // No background colour is given here, so the confirm button uses
                    // DialogButton's default. Its enabled state comes only from startEnabled.
                    DialogButton(
                        onClick = { startCallback() },
                        modifier = Modifier.padding(top = 16.dp, bottom = 16.dp),
                        enabled = startEnabled,
                        text = startButton,
                        fontSize = 16.sp,
                        lineHeight = 21.sp
                    )
                }
            }
        },
    )
}
