/*
 * Shows a screen's subtitle as centred, muted, medium-weight text.
 */
package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText
import theme.AppPalette

/** A screen's centred subtitle under its top bar. */
@Composable
fun LabelText(text: String) {
    // Full width with equal 24dp side insets keeps the centred text centred on the screen. There
    // is no bottom padding, so the caller sets the gap below it.
    AppText(
        text = text,
        modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 16.dp, end = 24.dp),
        color = AppPalette.textMuted,
        fontSize = 15.sp,
        fontWeight = FontWeight.Medium,
        textAlign = TextAlign.Center,
    )
}
