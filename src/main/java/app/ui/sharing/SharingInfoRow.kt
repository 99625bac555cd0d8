/*
 * Renders a BottomBadge as one full-width, horizontally centered row: an optional icon followed by
 * a single line of text, with both drawn in badge.color.
 */
package app.ui.sharing

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun SharingInfoRow(
    badge: BottomBadge
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 24.dp, vertical = 5.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // When badge.icon is null, no icon is drawn and the text is left alone in the center of
        // the row.
        badge.icon?.let {
            // The content description is null, so accessibility services treat the icon as
            // decorative and the text carries the meaning.
            Icon(
                painter = painterResource(it),
                contentDescription = null,
                tint = badge.color,
                modifier = Modifier
                    .padding(end = 8.dp)
            )
        }
        // maxLines = 1 keeps the row one line high, and longer text is clipped because no overflow
        // is set.
        Text(
            text = badge.text,
            fontSize = 14.sp,
            fontWeight = FontWeight.Medium,
            color = badge.color,
            textAlign = TextAlign.Center,
            lineHeight = 24.sp,
            maxLines = 1
        )
    }
}
