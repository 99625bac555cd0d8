/*
 * Draws one selectable pricing line: a title that takes the free width, its price and a check mark
 * for the chosen state, with the whole row as the tap target.
 */
package checkout

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.CheckIndicator
import app.util.clickableItem
import theme.AppPalette as Palette
import zoneinfo.ZoneInfoStrings

/** A selectable pricing row: its title, its price and a mark while it is chosen; a tap toggles it. */
@Composable
fun PricingInfoItem(strings: ZoneInfoStrings, title: String, value: String, isSelected: Boolean, onClick: () -> Unit) {
    // The outer 8dp padding insets the 16dp rounded shape from the edges; clickableItem comes
    // after clip, so its drawing stays inside the corners, and the inner padding lies within the
    // tap area.
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 8.dp, end = 8.dp).clip(RoundedCornerShape(16.dp))
            .clickableItem(onClick = onClick).padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the price and mark leave, pushing both to the
        // end.
        Text(title, Modifier.weight(1f), color = Palette.colorSwatch7, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        // The 12dp end padding keeps the price off the check mark.
        Text(value, Modifier.padding(end = 12.dp), color = Palette.colorSwatch9, fontSize = 14.sp, fontWeight = FontWeight.Medium)
        CheckIndicator(isSelected)
    }
}
