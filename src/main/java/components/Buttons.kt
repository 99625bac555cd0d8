/*
 * Provides the app's Compose buttons: filled pill buttons, a text link, a full-width action row
 * and icon buttons. The filled ones build colours from the theme's primary and onPrimary, with the
 * palette's Disabled grey, unless the caller passes ButtonColors. Each button with a loading flag
 * folds it into its enabled state, so a ButtonProgress spinner replaces the content and taps stop.
 * PrimaryButton goes through Button and AppTextButton goes through LinkButton, so changes there
 * reach those wrappers. Only AppContentButton keeps state across compositions: the time of its
 * last accepted click.
 */
package components

import android.os.SystemClock
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.OutlinedButton
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppPalette
import theme.LocalThemeColors

/** A spinner the size of one line of button text. */
@Composable
internal fun ButtonProgress(color: Color) {
    // A fixed 20dp size with a 2dp stroke keeps the spinner the same size whatever font size the
    // button uses.
    CircularProgressIndicator(modifier = Modifier.size(20.dp), color = color, strokeWidth = 2.dp)
}

/**
 * The app's filled button: a pill in the theme's primary colour (or [backgroundColor] or
 * [colors]) with [text], [icon] or both; a spinner replaces them while [loading].
 */
@Composable
fun AppButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    colors: ButtonColors? = null,
    backgroundColor: Color? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    height: Dp? = null,
    size: Dp? = null,
    isRound: Boolean = false,
    iconOnly: Boolean = false,
    icon: Painter? = null,
    text: String = "",
    textColor: Color = Color.Unspecified,
    contentColor: Color = Color.Unspecified,
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight = FontWeight.ExtraBold,
    lineHeight: TextUnit = 21.sp,
) {
    // A non-null colors wins outright; backgroundColor only counts when colors is null.
    val buttonColors = colors ?: ButtonDefaults.buttonColors(
        backgroundColor = backgroundColor ?: LocalThemeColors.current.primary,
        contentColor = LocalThemeColors.current.onPrimary,
        disabledBackgroundColor = AppPalette.Disabled,
    )
    // The text colour is picked in order: textColor, then contentColor, then the button's content
    // colour; for example, with textColor Unspecified and contentColor red, the text is red.
    val foreground = when {
        textColor != Color.Unspecified -> textColor
        contentColor != Color.Unspecified -> contentColor
        else -> buttonColors.contentColor(enabled).value
    }
    // The caller's modifier is outermost; if both height and size are given, the height constraint
    // comes first, so height keeps its value and size only sets the width. A null elevation
    // removes the shadow.
    androidx.compose.material.Button(
        onClick = onClick,
        modifier = modifier
            .then(if (height != null) Modifier.height(height) else Modifier)
            .then(if (size != null) Modifier.size(size) else Modifier),
        enabled = enabled && !loading,
        shape = if (isRound) CircleShape else RoundedCornerShape(50),
        colors = buttonColors,
        elevation = null,
        contentPadding = contentPadding,
    ) {
        if (loading) {
            ButtonProgress(foreground)
        } else {
            // The icon shares the foreground colour with the text and the spinner.
            if (icon != null) {
                Icon(painter = icon, contentDescription = null, tint = foreground)
            }
            // Text is skipped for iconOnly or an empty string; next to an icon, it gets 8dp of
            // start padding.
            if (!iconOnly && text.isNotEmpty()) {
                AppText(
                    text = text,
                    modifier = if (icon != null) Modifier.padding(start = 8.dp) else Modifier,
                    color = foreground,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    textAlign = TextAlign.Center,
                    lineHeight = lineHeight,
                    maxLines = 1,
                )
            }
        }
    }
}

/**
 * A filled button around any [content]; a click within [clickDelayMillis] of the last one is
 * ignored.
 */
@Composable
fun AppContentButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    colors: ButtonColors? = null,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    iconOnly: Boolean = false,
    clickDelayMillis: Long = 0,
    content: @Composable RowScope.() -> Unit,
) {
    // Same default colours as AppButton, without a backgroundColor override.
    val buttonColors = colors ?: ButtonDefaults.buttonColors(
        backgroundColor = LocalThemeColors.current.primary,
        contentColor = LocalThemeColors.current.onPrimary,
        disabledBackgroundColor = AppPalette.Disabled,
    )
    // A one-element array is changed in place, so recording a click does not cause a
    // recomposition, and remember keeps it across recompositions; 0 means no click has been
    // accepted yet.
    val lastClick = remember { longArrayOf(0L) }
    // elapsedRealtime does not jump when the wall clock is changed. With clickDelayMillis 500,
    // clicks at 10000, 10300 and 10600 ms run, skip and run (300 < 500, then 600 ≥ 500); with the
    // default 0, every click runs.
    androidx.compose.material.Button(
        onClick = {
            val now = SystemClock.elapsedRealtime()
            if (lastClick[0] == 0L || now - lastClick[0] >= clickDelayMillis) {
                // The time is stored before onClick, so the delay counts from the start of the
                // accepted click.
                lastClick[0] = now
                onClick()
            }
        },
        modifier = modifier,
        enabled = enabled && !loading,
        shape = if (iconOnly) CircleShape else RoundedCornerShape(50),
        colors = buttonColors,
        elevation = null,
        contentPadding = contentPadding,
    ) {
        // As in AppButton, the spinner's colour follows `enabled`, not the loading-disabled state.
        if (loading) ButtonProgress(buttonColors.contentColor(enabled).value) else content()
    }
}

/**
 * A wide button with [text]. [isEnabled] and [enabled] both have to be true for it to react;
 * [loading], [isLoading] and [isSelect] each show a spinner instead of the text; [isOutlined]
 * draws it as an outline, [flat] without shadow; [backgroundColor] and [textColor] replace the
 * theme's colours.
 */
@Composable
fun Button(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String,
    enabled: Boolean = true,
    isEnabled: Boolean = true,
    loading: Boolean = false,
    isLoading: Boolean = false,
    isSelect: Boolean = false,
    isOutlined: Boolean = false,
    colors: ButtonColors? = null,
    cornerPercent: Int = 50,
    shape: Shape = RoundedCornerShape(cornerPercent),
    loaderColor: Color? = null,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 21.sp,
    backgroundColor: Color? = null,
    textColor: Color? = null,
    flat: Boolean = false,
) {
    // active needs both flags, so either false switches the button off; busy is any of the three
    // spinner flags.
    val primary = LocalThemeColors.current.primary
    val active = enabled && isEnabled
    val busy = loading || isLoading || isSelect
    // The outlined path uses none of colors, backgroundColor, textColor or flat; its 2dp border,
    // text and default spinner are all in primary.
    if (isOutlined) {
        OutlinedButton(
            onClick = onClick,
            modifier = modifier.heightIn(min = 50.dp),
            enabled = active && !busy,
            shape = shape,
            border = BorderStroke(2.dp, primary),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = primary),
        ) {
            if (busy) ButtonProgress(loaderColor ?: primary) else ButtonText(text, primary, fontSize, lineHeight)
        }
    } else {
        // colors takes precedence over backgroundColor, as in AppButton.
        val buttonColors = colors ?: ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor ?: primary,
            contentColor = LocalThemeColors.current.onPrimary,
            disabledBackgroundColor = AppPalette.Disabled,
        )
        // flat drops the shadow; otherwise the Material default elevation applies.
        androidx.compose.material.Button(
            onClick = onClick,
            modifier = modifier.heightIn(min = 50.dp),
            enabled = active && !busy,
            shape = shape,
            colors = buttonColors,
            elevation = if (flat) null else ButtonDefaults.elevation(),
        ) {
            // The colour follows `active` but not busy, so a loading button that is otherwise
            // active shows its spinner in onPrimary unless loaderColor or textColor is set.
            val foreground = textColor ?: buttonColors.contentColor(active).value
            if (busy) ButtonProgress(loaderColor ?: foreground) else ButtonText(text, foreground, fontSize, lineHeight)
        }
    }
}

/**
 * The one text style both Button paths share: ExtraBold, centred, single line.
 */
@Composable
private fun ButtonText(text: String, color: Color, fontSize: TextUnit, lineHeight: TextUnit) {
    AppText(
        text = text,
        color = color,
        fontSize = fontSize,
        fontWeight = FontWeight.ExtraBold,
        textAlign = TextAlign.Center,
        lineHeight = lineHeight,
        maxLines = 1,
    )
}

/**
 * The main action of a screen; its label is [text] or [title]. A [selected] button is drawn as
 * an outline.
 */
@Composable
fun PrimaryButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    text: String? = null,
    title: String? = null,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    cornerPercent: Int = 50,
    selected: Boolean = false,
) {
    // text wins over title, and an empty label is used when both are null; selected turns on
    // Button's outlined variant.
    Button(
        onClick = onClick,
        modifier = modifier,
        text = text ?: title ?: "",
        enabled = enabled,
        isLoading = isLoading,
        isOutlined = selected,
        cornerPercent = cornerPercent,
    )
}

/** A text-only button in the theme's primary colour. */
@Composable
fun LinkButton(
    onClick: () -> Unit,
    title: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    isLoading: Boolean = false,
    fontSize: TextUnit = 14.sp,
    lineHeight: TextUnit = 24.sp,
    fontWeight: FontWeight = FontWeight.Bold,
) {
    // LinkButton has no colors parameter; the spinner and the enabled text always use the theme's
    // primary.
    val primary = LocalThemeColors.current.primary
    // Loading switches the button off, as in the filled buttons.
    TextButton(onClick = onClick, modifier = modifier, enabled = enabled && !isLoading) {
        if (isLoading) {
            ButtonProgress(primary)
        } else {
            // The muted colour follows only `enabled`, since the text is not shown while loading.
            AppText(
                text = title,
                color = if (enabled) primary else AppPalette.textMuted,
                fontSize = fontSize,
                fontWeight = fontWeight,
                textAlign = TextAlign.Center,
                lineHeight = lineHeight,
            )
        }
    }
}

/** A text button for a top bar action, such as save. */
@Composable
fun AppTextButton(
    onClick: () -> Unit,
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 26.sp,
) = LinkButton(onClick, text, enabled = enabled, isLoading = loading, fontSize = fontSize, lineHeight = lineHeight)

/**
 * A full-width row that acts as a button: [text] in [color] and an optional trailing [icon]; a
 * spinner replaces the icon while [loading].
 */
@Composable
fun ActionButton(
    text: String,
    color: Color = AppPalette.textPrimary,
    onClick: () -> Unit,
    enabled: Boolean = true,
    loading: Boolean = false,
    icon: (@Composable () -> Unit)? = null,
) {
    // The clickable comes before the padding, so the whole padded row is tappable; loading blocks
    // it like disabled does.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled && !loading, onClick = onClick)
            .padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text the free width, keeping the spinner or icon at the row's end.
        AppText(
            text = text,
            modifier = Modifier.weight(1f),
            color = if (enabled) color else AppPalette.textMuted,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 22.sp,
            maxLines = 1,
        )
        // The spinner is always in the theme's primary colour, whatever `color` is, and it
        // replaces the icon.
        if (loading) {
            ButtonProgress(LocalThemeColors.current.primary)
        } else if (icon != null) {
            icon()
        }
    }
}

/** An icon from the resources as a button. */
@Composable
fun AppIconButton(onClick: () -> Unit, iconRes: Int, tint: Color, modifier: Modifier = Modifier) {
    // Material's IconButton supplies the touch area and ripple around the resource icon.
    IconButton(onClick = onClick, modifier = modifier) {
        Icon(painter = painterResource(iconRes), contentDescription = null, tint = tint)
    }
}

/** An icon that reacts to taps. */
@Composable
fun ClickableIcon(onClick: () -> Unit, icon: Painter, tint: Color, modifier: Modifier = Modifier) {
    // The clickable comes before the 8dp padding, so the padding ring around the icon also takes
    // taps.
    Box(modifier = modifier.clickable(onClick = onClick).padding(8.dp), contentAlignment = Alignment.Center) {
        // Image with a tint filter colours the whole painter with `tint`.
        Image(painter = icon, contentDescription = null, colorFilter = ColorFilter.tint(tint))
    }
}
