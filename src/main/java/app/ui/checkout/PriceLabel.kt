/*
 * Draws a single-line text whose maximum width is the first Dp argument minus the second.
 */
package app.ui.checkout

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppPalette as Palette

@Composable
fun PriceLabel(pageHeight: Dp, itemHeight: Dp, text: String) {
    // The padding follows widthIn, so the 5dp comes out of the bound. For example, 200dp - 120dp =
    // 80dp leaves 75dp for the text.
    val modifier1 = Modifier
        .widthIn(max = pageHeight - itemHeight)
        .padding(end = 5.dp)
    Text(
        text = text,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
        lineHeight = 19.sp,
        color = Palette.colorSwatch7,
        maxLines = 1,
        modifier = modifier1
    )
}
