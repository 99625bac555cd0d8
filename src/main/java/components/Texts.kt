/*
 * Text wrappers. AppText adds ellipsis overflow to Material Text, and Text, Label and HeadlineText
 * forward to it with fewer options. AutoSizeText instead calls Material Text directly and uses its
 * layout callback to shrink the font step by step.
 */
package components

import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.isSpecified

/** The app's text: one style, cut off with an ellipsis after [maxLines]. */
@Composable
fun AppText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    // Text, Label and HeadlineText all end here, so their overflow is always an ellipsis.
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        letterSpacing = letterSpacing,
        lineHeight = lineHeight,
        overflow = TextOverflow.Ellipsis,
        maxLines = maxLines,
        style = style,
    )
}

/**
 * Text and Label are identical pass-throughs. Neither exposes letterSpacing or style, so both keep
 * AppText's defaults.
 */
@Composable
fun Text(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
) = AppText(text, modifier, color, fontSize, fontWeight, textAlign, lineHeight = lineHeight, maxLines = maxLines)

@Composable
fun Label(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
) = AppText(text, modifier, color, fontSize, fontWeight, textAlign, lineHeight = lineHeight, maxLines = maxLines)

/** Large text such as an amount. */
@Composable
fun HeadlineText(
    modifier: Modifier,
    text: String,
    color: Color,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
) = AppText(text, modifier, color, fontSize, fontWeight, lineHeight = lineHeight, maxLines = maxLines)

/** Text that shrinks its font, and its line height with it, until it fits in [maxLines]. */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = 1,
) {
    // Both are keyed on text and fontSize, so a new text or size starts again at full scale with
    // nothing drawn.
    var scale by remember(text, fontSize) { mutableStateOf(1f) }
    var fits by remember(text, fontSize) { mutableStateOf(false) }
    // This calls Material Text, which takes softWrap and onTextLayout. drawWithContent skips
    // drawing until a layout is accepted, so the oversized steps are never seen. With one line,
    // softWrap is off, so a long text overflows sideways instead of wrapping.
    Text(
        text = text,
        modifier = modifier.drawWithContent { if (fits) drawContent() },
        color = color,
        fontSize = if (fontSize.isSpecified) fontSize * scale else fontSize,
        fontWeight = fontWeight,
        textAlign = textAlign,
        lineHeight = if (lineHeight.isSpecified) lineHeight * scale else lineHeight,
        maxLines = maxLines,
        softWrap = maxLines > 1,
        onTextLayout = { layout ->
            if (layout.hasVisualOverflow && fontSize.isSpecified && scale > 0.3f) {
                // Each overflowing layout cuts the scale by 10 % and lays the text out again. From
                // 1 the scale goes 0.9, 0.81 and so on; 0.9^11 ≈ 0.314 is still above 0.3, so a
                // twelfth cut gives about 0.282 and the next layout stops shrinking.
                scale *= 0.9f
            } else {
                // Reached once the text fits, when fontSize is Unspecified (scaling cannot change
                // it), or when the scale has fallen to 0.3 or below, in which case the text is
                // shown even if it still overflows.
                fits = true
            }
        },
    )
}
