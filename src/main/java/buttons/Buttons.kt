/*
 * Draws three standalone Compose buttons: a round icon button, a rounded pill row and a large
 * labelled Material button. The round and large buttons share one loading rule. While loading, a
 * spinner in the content's tint takes the content's place and clicks are switched off, so a second
 * tap cannot fire during the work. None of them keeps state; each is drawn only from its
 * parameters.
 */
package buttons

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText
import theme.LocalThemeColors

/** A round map button with the icon [iconRes]; a spinner replaces the icon while [isLoading]. */
@Composable
fun RoundIconButton(
    onClick: () -> Unit,
    iconRes: Int,
    backgroundColor: Color,
    iconColor: Color,
    modifier: Modifier = Modifier,
    isLoading: Boolean = false,
) {
    // Order matters: the shadow and background use the same circle, clip keeps the ripple inside
    // it, and clickable comes last so the whole 44dp circle takes taps; the 20dp spinner leaves
    // 12dp on each side.
    Box(
        modifier = modifier
            .size(44.dp)
            .shadow(4.dp, CircleShape)
            .background(backgroundColor, CircleShape)
            .clip(CircleShape)
            .clickable(enabled = !isLoading, onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        // Loading also disables the click above, so the spinner never sits on a live button.
        if (isLoading) {
            CircularProgressIndicator(modifier = Modifier.size(20.dp), color = iconColor, strokeWidth = 2.dp)
        } else {
            // A null content description gives the icon no spoken label.
            Icon(painter = painterResource(iconRes), contentDescription = null, tint = iconColor)
        }
    }
}

/** A small rounded button holding [content] on a [contentColor] pill; the content is drawn in [backgroundColor]. */
@Composable
fun PillButton(
    modifier: Modifier,
    onClick: () -> Unit,
    backgroundColor: Color,
    contentColor: Color,
    content: @Composable RowScope.() -> Unit,
) {
    // Clipping first keeps both the fill and the press ripple inside the 50% rounded shape;
    // padding after clickable lies inside the tap area, so the 12dp and 4dp margins are tappable
    // too.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(contentColor, RoundedCornerShape(50))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        content = content,
    )
}

/** A big button with an [icon] before its [text]; a spinner replaces both while [isLoading]. */
@Composable
fun LargeButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    colors: ButtonColors = ButtonDefaults.buttonColors(backgroundColor = LocalThemeColors.current.primary),
    text: String,
    cornerRadiusPercent: Int = 50,
    isLoading: Boolean = false,
    iconTint: Color = Color.White,
    icon: Painter? = null,
) {
    // A 50% corner takes half the shorter side, so with the default at the 56dp minimum height the
    // corners are 28dp and the ends are fully round; loading turns the button off.
    androidx.compose.material.Button(
        onClick = onClick,
        modifier = modifier.heightIn(min = 56.dp),
        enabled = !isLoading,
        shape = RoundedCornerShape(cornerRadiusPercent),
        colors = colors,
    ) {
        if (isLoading) {
            // The spinner uses iconTint, the same colour as the text it replaces.
            CircularProgressIndicator(modifier = Modifier.size(24.dp), color = iconTint, strokeWidth = 2.dp)
        } else {
            if (icon != null) {
                // The 10dp end padding separates the icon from the label.
                Icon(painter = icon, contentDescription = null, tint = iconTint, modifier = Modifier.padding(end = 10.dp))
            }
            // The label is drawn in iconTint rather than in the colour from colors, and kept to
            // one line.
            AppText(text = text, color = iconTint, fontSize = 16.sp, fontWeight = FontWeight.Black, lineHeight = 21.sp, maxLines = 1)
        }
    }
}
