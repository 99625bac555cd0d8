/*
 * Draws a tappable row for a payment method, with a localized caption above a detail line and an
 * arrow at the end. When a name is given, the detail line shows the card type and the name through
 * DetailsContent, limited to the column's measured width. Otherwise it shows only the card number.
 */
package app.ui.checkout

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppPalette as Palette
import goon.app.R
import zoneinfo.ZoneInfoStrings
import app.util.clickableItem
import localization.StringResources
import androidx.compose.foundation.layout.Row as RowContainer

@Composable
fun PaymentMethodItem(
    strings: ZoneInfoStrings,
    cardNumber: String,
    name: String?,
    cardType: String,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // The outer 8dp horizontal padding comes before the clip, so it stays outside the rounded
    // shape. The click handler is chained after the clip, and it is left out entirely when enabled
    // is false.
    val bgModifier = Modifier
        .fillMaxWidth()
        .padding(start = 8.dp, end = 8.dp)
        .clip(RoundedCornerShape(16.dp))
        .then(if (enabled) Modifier.clickableItem(onClick = { onClick() }) else Modifier)

    // This second padding sits inside the clipped, clickable area, so touches on it still count as
    // taps.
    Row(
        modifier = bgModifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weight makes the text column take all the width left after the arrow image.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = StringResources.localized(strings, "payment.method"),
                fontWeight = FontWeight.Medium,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                color = Palette.colorSwatch9,
                maxLines = 1
            )

            // The let block yields Unit, which is not null, so the card number fallback runs only
            // when name is null.
            name?.let { nameText ->
                BoxWithConstraints(modifier = Modifier.fillMaxWidth()) {
                    // The column's maximum width becomes DetailsContent's price argument. The type
                    // label's width is subtracted from it to bound the name.
                    val availableWidth = maxWidth
                    RowContainer {
                        DetailsContent(name = cardType, price = availableWidth, subtitle = nameText)
                    }
                }
            } ?: Text(
                text = cardNumber,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
                lineHeight = 19.sp,
                color = Palette.colorSwatch7,
                maxLines = 1
            )
        }

        Image(
            painter = painterResource(id = R.drawable.ic_arrow_to_right),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            alignment = Alignment.Center
        )
    }
}
