/*
 * Builds two top bars that share the same back handling: the system back gesture and a leading
 * back or close button both call onBackClick. TopBar is a fixed-height row with a tinted back
 * arrow, a centered one-line title and a faint divider on a light gray background.
 * TopBarWithAction puts a close or back button, a weighted title and an optional trailing slot in
 * one row. It passes its tint color into that slot so the trailing items can match the title.
 */
package app.ui

import androidx.compose.foundation.layout.statusBarsPadding
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppPalette as Palette
import goon.app.R
import app.util.appClickable

/**
 * Height of TopBar's row, below the status bar inset.
 */
val ButtonSize: Dp = 44.dp

/**
 * Height of TopBarWithAction's row, below the status bar inset.
 */
val ContentHeight: Dp = 64.dp

@Composable
fun TopBar(title: String, onBackClick: () -> Unit) {
    // Routes the system back press to the same callback as the arrow.
    BackHandler(onBack = { onBackClick() })
    // One swatch tints the arrow, the title and, at 10% alpha, the divider.
    val color = Palette.colorSwatch5
    Column(modifier = Modifier.background(Color.LightGray, RectangleShape)) {
        Row(
            modifier =
                Modifier.statusBarsPadding().padding(start = 14.dp, end = 24.dp)
                    .height(ButtonSize),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The 48dp size is coerced into the row's 44dp height, so the tap target ends up 48dp
            // wide and 44dp tall.
            Row(
                modifier = Modifier.fillMaxHeight().size(48.dp).appClickable { onBackClick() },
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_arrow_back),
                    contentDescription = null,
                    modifier = Modifier.size(21.dp),
                    contentScale = ContentScale.Crop,
                    colorFilter = ColorFilter.tint(color),
                )
            }
            // The end padding balances the leading side so the title centers on the whole bar:
            // 14dp start padding plus the 48dp button is 62dp, and 24dp end padding plus 38dp is
            // also 62dp.
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth().padding(end = 38.dp),
                color = color,
                fontSize = 17.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.h5,
            )
        }
        Divider(color = color.copy(alpha = 0.1f))
    }
}

@Composable
fun TopBarWithAction(
    modifier: Modifier = Modifier,
    title: String = "",
    onBackClick: () -> Unit,
    enabled: Boolean = true,
    content: (@Composable (Color) -> Unit)? = null,
) {
    BackHandler(onBack = { onBackClick() })
    Row(
        modifier =
            modifier.statusBarsPadding().padding(start = 24.dp, end = 24.dp)
                .height(ContentHeight),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val color = Palette.colorSwatch2
        // Shows a close icon when enabled and a back arrow otherwise; a tap calls onBackClick in
        // both cases.
        ActionIconButton(
            onClick = onBackClick,
            icon = if (enabled) R.drawable.ic_close else R.drawable.ic_arrow_back,
            tint = color,
        )
        // weight(1f) gives the title whatever width the button and the trailing content leave.
        // With no content, a 44dp end padding takes the trailing slot's place.
        Text(
            text = title,
            modifier = Modifier.weight(1f).then(if (content == null) Modifier.padding(end = 44.dp) else Modifier),
            color = color,
            fontSize = 16.sp,
            fontWeight = FontWeight.ExtraBold,
            textAlign = TextAlign.Center,
            maxLines = 1,
            style = MaterialTheme.typography.h5,
        )
        if (content != null) {
            content(color)
        }
    }
}
