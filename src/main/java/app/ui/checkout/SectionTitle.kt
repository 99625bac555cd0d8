/*
 * Draws a one-line title and reports its measured size through ScrollCallback, so its width in
 * pixels lands in the caller's int state.
 */
package app.ui.checkout

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import theme.AppPalette as Palette

@Composable
fun SectionTitle(title: String, scrollState: MutableIntState) {
    // Remembered so each recomposition hands onSizeChanged the same callback object.
    val sizeCallback = remember { ScrollCallback(scrollState) }
    val onSizeChangedModifier = Modifier.onSizeChanged(sizeCallback)
    Text(
        text = title,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 19.sp,
        color = Palette.colorSwatch7,
        maxLines = 1,
        modifier = onSizeChangedModifier
    )
}
