/*
 * Stacks an InfoRowContent row over an optional divider. maxLines reaches only the value; the
 * label stays on one line.
 */
package unnamed

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable

@Composable
fun TextWithWeight(
    leftText: String,
    rightText: String,
    showDivider: Boolean = false,
    maxLines: Int = 1,
) {
    Column {
        InfoRowContent(
            label = leftText,
            value = rightText,
            valueMaxLines = maxLines,
        )
        if (showDivider) {
            HorizontalDivider()
        }
    }
}
