/*
 * Draws the subscription plans as bordered, rounded cards in a column, one SubscriptionItem per
 * entry. The selected card is the one whose id matches selectedSubscription's id. It gets a 2dp
 * border and its price in the theme's primary colour; the other cards get a 1dp outline border.
 * Each card's label comes from extras under the plan's name, falling back to the daily-title
 * translation.
 */
package app.subscription.ui

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.OptionList
import theme.LocalThemeColors
import tormevan.app.data.subscription.Subscription
import zoneinfo.ZoneInfoStrings
import theme.AppPalette as Palette

/** The plans to choose from, one card each; the chosen one is drawn in the theme's colour. */
@Composable
fun SubscriptionList(
    strings: ZoneInfoStrings,
    zones: List<Subscription>,
    selectedSubscription: Subscription?,
    onSubscriptionSelected: (Subscription) -> Unit,
    extras: Map<String, String>,
) {
    Column(Modifier.padding(top = 8.dp)) {
        // Every card gets the same subscription.daily.title string as its fallback label and its
        // own price as its value; a null selectedSubscription marks no card.
        zones.forEach { subscription ->
            SubscriptionItem(
                item = subscription,
                isSelected = subscription.id == selectedSubscription?.id,
                onItemClick = { onSubscriptionSelected(subscription) },
                title = strings["subscription.daily.title"],
                subtitle = subscription.price,
                params = extras,
            )
        }
    }
}

/** One plan: its name and length, then its price under [title]. */
@Composable
fun SubscriptionItem(
    item: Subscription,
    isSelected: Boolean,
    onItemClick: () -> Unit,
    title: String,
    subtitle: String,
    params: Map<String, String>,
) {
    val shape = RoundedCornerShape(20.dp)
    // Clipping comes before clickable, so the press ripple stays inside the rounded corners; the
    // padding after clickable makes the inner 16dp part of the tap area.
    Column(
        Modifier.padding(horizontal = 24.dp, vertical = 8.dp).fillMaxWidth().clip(shape)
            .border(if (isSelected) 2.dp else 1.dp, if (isSelected) LocalThemeColors.current.primary else Palette.outline, shape)
            .clickable(onClick = onItemClick)
            .padding(16.dp),
    ) {
        BoxWithConstraints { SubscriptionItemContent(item, isSelected) }
        // With extras {"Monthly" to "Per month"} and item.name "Monthly", the label is "Per
        // month"; a name missing from the map uses title.
        SubscriptionInfo(item, isSelected, params[item.name] ?: title, subtitle)
    }
}

/** [title] and the plan's price ([value]). */
@Composable
fun SubscriptionInfo(subscription: Subscription, selected: Boolean, title: String, value: String = subscription.price) {
    Row(Modifier.padding(top = 4.dp)) {
        // The title takes the remaining width through weight 1, so the price sits at the row's end
        // at its own width; both stay on one line.
        OptionList(title, Modifier.weight(1f), color = Palette.textMuted, fontSize = 14.sp, fontWeight = FontWeight.Medium, maxLines = 1)
        OptionList(value, color = textColor(selected), fontSize = 14.sp, fontWeight = FontWeight.Bold, maxLines = 1)
    }
}

/** The text colour of a plan's row: the theme's colour once chosen. */
@Composable
fun textColor(selected: Boolean): Color = if (selected) LocalThemeColors.current.primary else Palette.primaryText

/** The colour of the rider's subscription's name. */
@Composable
fun titleColor(active: Boolean): Color = if (active) LocalThemeColors.current.primary else Palette.primaryText
