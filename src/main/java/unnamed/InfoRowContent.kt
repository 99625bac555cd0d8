/*
 * Draws one label–value row in which the label takes whatever width the value leaves, while the
 * value is capped relative to the container width. BoxWithConstraints supplies that width, so the
 * cap follows the space the caller gives the row.
 */
package unnamed

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText
import theme.LabelTextColor
import theme.ValueTextColor

/**
 * valueMaxLines applies only to the value; the label is always limited to a single line.
 */
@Composable
fun InfoRowContent(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    valueMaxLines: Int = 1,
) {
    // The cap is taken from the outer maxWidth, before the 40 dp of horizontal row padding, so a
    // 300 dp container gives a 180 dp cap inside a 260 dp content area.
    BoxWithConstraints(modifier = modifier) {
        // The value may take at most 60% of the available width.
        val valueMaxWidth = remember(maxWidth) { maxWidth * 0.6f }
        Row(
            modifier = Modifier.padding(start = 20.dp, top = 12.dp, end = 20.dp, bottom = 12.dp),
        ) {
            // A weighted child is measured after the unweighted value, so the label gets only the
            // width left over and a long label is held to one line instead of squeezing the value.
            AppText(
                text = label,
                modifier = Modifier.weight(1f),
                color = LabelTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                lineHeight = 24.sp,
                maxLines = 1,
            )
            // Padding comes after widthIn, so it sits inside the cap and the value's text gets at
            // most the cap minus 4 dp.
            AppText(
                text = value,
                modifier = Modifier.widthIn(max = valueMaxWidth).padding(start = 4.dp),
                color = ValueTextColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Black,
                lineHeight = 24.sp,
                maxLines = valueMaxLines,
            )
        }
    }
}
