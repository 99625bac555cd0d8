/*
 * Lays out one address line of a ride: a pin icon from a drawable resource beside the address
 * text, padded 24dp at the sides and at least 40dp tall.
 */
package app.ride

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.Text
import theme.AppPalette as Palette

/** A pin and an address; [divided] draws it over a divider's space below. */
@Composable
fun AddressRow(pinRes: Int, address: String, divided: Boolean = false) {
    // With divided true the row keeps 8dp free below it; otherwise it has no bottom padding.
    Row(
        Modifier.padding(start = 24.dp, end = 24.dp, bottom = if (divided) 8.dp else 0.dp).heightIn(min = 40.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // No tint is applied, so the pin keeps the drawable's own colours.
        Icon(painterResource(pinRes), contentDescription = null, tint = Color.Unspecified, modifier = Modifier.padding(end = 12.dp))
        // Long addresses wrap to at most two lines.
        Text(text = address, color = Palette.Black, fontSize = 14.sp, maxLines = 2)
    }
}
