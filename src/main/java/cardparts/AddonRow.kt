package cardparts

import androidx.compose.runtime.Composable
import checkout.PricingInfoItem
import zoneinfo.ZoneInfoStrings

/** An add-on's row on the vehicle card (PricingInfoItem): its name, price and mark; taps only while [enabled]. */
@Composable
fun AddonRow(strings: ZoneInfoStrings, name: String?, price: String?, isSelected: Boolean, onClick: () -> Unit, enabled: Boolean) =
    PricingInfoItem(strings, name.orEmpty(), price.orEmpty(), isSelected) { if (enabled) onClick() }
