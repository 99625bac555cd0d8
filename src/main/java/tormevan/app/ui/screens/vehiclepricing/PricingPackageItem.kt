/*
 * Draws one pricing package as a row with its name on the left and its price on the right, both
 * bold and colored by pricingPackageTextColor from the selected flag. It must run inside a
 * BoxWithConstraints, because the price width is capped by that scope's maxWidth.
 */
package tormevan.app.ui.screens.vehiclepricing

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import tormevan.app.data.vehicle.PricingPackage
import androidx.compose.material.Text

@Composable
private fun BoxWithConstraintsScope.PricingPackageItem(
    pricingPackage: PricingPackage,
    selected: Boolean,
) {
    // Row measures the price first, since it has no weight; the name's weight(1f) then takes the
    // leftover width. The name wraps up to three lines, and its 8dp end padding keeps the two
    // texts apart.
    Row {
        Text(
            text = pricingPackage.name,
            modifier = Modifier.weight(1f).padding(end = 8.dp),
            color = pricingPackageTextColor(selected),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
            maxLines = 3,
        )

        // The price never takes more than 70% of the available width.
        Text(
            text = pricingPackage.price,
            modifier = Modifier.widthIn(max = this@PricingPackageItem.maxWidth * 0.7f),
            color = pricingPackageTextColor(selected),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            lineHeight = 22.sp,
            maxLines = 1,
        )
    }
}
