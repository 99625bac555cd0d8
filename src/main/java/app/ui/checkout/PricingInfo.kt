/*
 * Draws a tappable row with a localized pricing caption above one line of pricing text, followed
 * by an arrow image. The layout matches PaymentMethodItem: a margin outside a rounded clip, click
 * handling when enabled, and inner padding. The detail line here is always the pricingInfo string,
 * and it is never split into two texts.
 */
package app.ui.checkout

import androidx.compose.foundation.Image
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

@Composable
fun PricingInfo(
    strings: ZoneInfoStrings,
    pricingInfo: String,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // The horizontal margin is applied before the clip, so it stays outside the 16dp rounded
    // corners. When enabled is false, an empty Modifier takes the place of click handling.
    val bgModifier = Modifier
        .fillMaxWidth()
        .padding(start = 8.dp, end = 8.dp)
        .clip(RoundedCornerShape(16.dp))
        .then(if (enabled) Modifier.clickableItem(onClick = { onClick() }) else Modifier)

    Row(
        modifier = bgModifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the column whatever width the arrow leaves. Both texts are cut to one
        // line inside it.
        Column(
            modifier = Modifier.weight(1f)
        ) {
            Text(
                text = StringResources.localized(strings, "vehicle.pricing.info.title"),
                fontWeight = FontWeight.Medium,
                fontSize = 12.sp,
                lineHeight = 16.sp,
                color = Palette.colorSwatch9,
                maxLines = 1
            )
            Text(
                text = pricingInfo,
                fontWeight = FontWeight.Medium,
                fontSize = 14.sp,
                lineHeight = 19.sp,
                color = Palette.colorSwatch7,
                maxLines = 1
            )
        }
        // The arrow has no content description, so accessibility services skip it.
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_to_right),
            contentDescription = null,
            modifier = Modifier.padding(start = 8.dp),
            alignment = Alignment.Center
        )
    }
}
