package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.LocalTextStyle
import components.AppText
import goon.app.R
import theme.AppPalette
import theme.LocalThemeColors

/** One choice of an option list: [text] under [id]; choosing it runs [onClick]. */
open class OptionItem(val id: String, private val text: String, val onClick: () -> Unit) {
    fun getText(): String = text
}

/** An option that is switched on and off by choosing it; each switch also runs [onClick]. */
class ToggleOptionItem(id: String, text: String, onClick: () -> Unit) : OptionItem(id, text, onClick) {
    var checked by mutableStateOf(false)
        private set

    fun toggle() {
        checked = !checked
        onClick()
    }
}

/** A dialog's text. */
@Composable
fun CardText(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontWeight: FontWeight? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) = AppText(text, modifier, color, fontSize, fontWeight, textAlign, lineHeight = lineHeight, maxLines = maxLines, style = style)

/** A spinner in the theme's primary colour. */
@Composable
fun CircularProgress() {
    CircularProgressIndicator(modifier = Modifier.size(32.dp), color = LocalThemeColors.current.primary, strokeWidth = 3.dp)
}

/** A row of an option list: [text] and the [trailing] element; reacts to taps when [onClick] is given. */
@Composable
fun OptionRow(text: String, onClick: (() -> Unit)?, trailing: @Composable () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 24.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppText(
            text = text,
            modifier = Modifier.weight(1f),
            color = AppPalette.textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            lineHeight = 22.sp,
        )
        trailing()
    }
}

/**
 * Whether [item] is chosen: a toggle option by its own state, any other by its id being
 * [defaultChecked].
 */
@Composable
fun OptionIndicator(item: OptionItem, defaultChecked: String?) {
    val checked = if (item is ToggleOptionItem) item.checked else item.id == defaultChecked
    Icon(
        painter = painterResource(if (checked) R.drawable.ic_check_mark else R.drawable.ic_arrow_to_right),
        contentDescription = null,
        tint = if (checked) LocalThemeColors.current.primary else AppPalette.textSecondary,
    )
}

/**
 * A dialog's button: [text] on [backgroundColor] (dark text on a light colour, white on a dark
 * one); a spinner replaces the text while [loading].
 */
@Composable
fun DialogButton(
    onClick: () -> Unit,
    text: String,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    loading: Boolean = false,
    backgroundColor: Color = LocalThemeColors.current.primary,
    fontSize: TextUnit = 16.sp,
    lineHeight: TextUnit = 21.sp,
    fontWeight: FontWeight = FontWeight.Black,
    height: Dp = 50.dp,
) {
    val foreground = if (backgroundColor.luminance() > 0.5f) AppPalette.textPrimary else Color.White
    androidx.compose.material.Button(
        onClick = onClick,
        modifier = modifier.height(height),
        enabled = enabled && !loading,
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, contentColor = foreground, disabledBackgroundColor = AppPalette.Disabled),
        elevation = null,
    ) {
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = foreground, strokeWidth = 2.dp)
        } else {
            AppText(text = text, color = foreground, fontSize = fontSize, fontWeight = fontWeight, textAlign = TextAlign.Center, lineHeight = lineHeight, maxLines = 1)
        }
    }
}

/** An icon from the resources as a 44dp button. */
@Composable
fun ActionIconButton(onClick: () -> Unit, icon: Int, tint: Color) {
    androidx.compose.material.IconButton(onClick = onClick, modifier = Modifier.size(ButtonSize)) {
        Icon(painter = painterResource(icon), contentDescription = null, tint = tint)
    }
}
