/*
 * Renders a vehicle's pricing as two composables: a subscription section fixed to the bottom of a
 * Box, and the list of price groups shown above it. SubscriptionSection reports its own measured
 * height through onSelect and passes the selected id to onSubscribe. VehiclePricingCoreUi switches
 * on VehiclePricingState. Loading fades in an indicator, Groups lays out each group's title row
 * followed by its price rows, and any other state draws nothing. bottomPadding is a dp count that
 * reserves empty space below the list.
 */
package tormevan.app.ui.screens.vehiclepricing

import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.Label
import components.PrimaryButton
import dimens.Dimens
import androidx.compose.ui.draw.shadow
import loading.LoadingContent
import localization.ZoneInfoStrings
import tormevan.app.data.vehicle.Price
import tormevan.app.data.vehicle.PriceGroup
import theme.AppPalette as Palette

/**
 * Must be called inside the Box that owns scope, because it aligns itself to that Box's bottom
 * centre. The shadow appears only while subscribed is true. onSelect receives the section's height
 * in pixels, not a selection, each time its size changes. onSubscribe receives state.selectedId,
 * which may be null.
 */
@Composable
fun SubscriptionSection(scope: BoxScope, strings: ZoneInfoStrings, state: VehiclePricingState.Groups, subscribed: Boolean, onSelect: (Int) -> Unit, onSubscribe: (Int?) -> Unit) {
    // with(scope) is required because align exists only as a BoxScope modifier extension.
    val containerModifier = with(scope) {
        (if (subscribed) Modifier.shadow(24.dp) else Modifier)
            .fillMaxWidth()
            .background(Color.White, RectangleShape)
            .align(Alignment.BottomCenter)
    }
    // Reports the measured height of the whole section
    Column(modifier = containerModifier.navigationBarsPadding().onSizeChanged { onSelect(it.height) }) {
        val applied = state.subscriptionApplied
        // The button stays visible once a subscription is applied, even if it is no longer
        // reported as available.
        val showSubscription = applied || state.subscriptionAvailable
        if (state.title.isNotEmpty()) {
            // Bottom padding drops from 16dp to 12dp when the button follows, because the button
            // adds its own 12dp top padding.
            Label(text = state.title, modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 4.dp, end = 24.dp, bottom = if (showSubscription) 12.dp else 16.dp), color = Palette.colorSwatch9, fontSize = 14.sp, fontWeight = FontWeight.Medium, textAlign = TextAlign.Center, lineHeight = 19.sp)
        }
        if (showSubscription) {
            // Keyed on strings and applied, so the text is looked up again only when either
            // changes.
            val titleKey = remember(strings, applied) {
                strings.get(if (applied) "vehicle.pricing.subscription.applied" else "vehicle.pricing.subscription.available")
            }
            // selected uses the same flag that picks the applied text, so the button's look and
            // its wording stay in step.
            PrimaryButton(onClick = { onSubscribe(state.selectedId) }, modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 12.dp, end = 24.dp, bottom = Dimens.buttonBottomPadding), text = titleKey, cornerPercent = 50, selected = state.subscriptionApplied)
        }
    }
}

@Composable
fun VehiclePricingCoreUi(state: VehiclePricingState, bottomPadding: Float) {
    when (state) {
        VehiclePricingState.Loading -> {
            // Starts hidden and is set true once after the first composition, so the indicator
            // fades in rather than appearing at once.
            var spinnerVisible by remember { mutableStateOf(false) }
            AnimatedVisibility(visible = spinnerVisible, enter = fadeIn(tween()), content = LoadingContent.indicator)
            LaunchedEffect(Unit) { spinnerVisible = true }
        }
        is VehiclePricingState.Groups -> {
            Spacer(modifier = Modifier.height(4.dp))
            // A divider goes before every group except the first.
            state.groups.forEachIndexed { index: Int, group: PriceGroup ->
                if (index > 0) {
                    HorizontalDivider(modifier = Modifier.padding(start = 24.dp, end = 24.dp), color = Palette.colorSwatch9.copy(alpha = 0.2f))
                }
                // Converts 60dp to pixels so it can be compared with the pixel widths from
                // onSizeChanged; at density 2.0 this is 120 px.
                val maxTitleWidthPx = with(LocalDensity.current) { 60.dp.roundToPx() }
                // A group with no prices gets at least 58dp of height and padding on both sides. A
                // group with prices gets top padding only, because its price rows add their own
                // spacing.
                val spacingModifier = if (group.prices.isEmpty()) {
                    Modifier.heightIn(min = 58.dp).padding(top = 6.dp, bottom = 6.dp)
                } else {
                    Modifier.padding(top = 12.dp)
                }
                val groupPrice = group.title
                Row(modifier = Modifier.padding(start = 24.dp, end = 24.dp).then(spacingModifier), verticalAlignment = Alignment.CenterVertically) {
                    Row {
                        // Titles that fit into 60dp get a fixed width, longer ones take the remaining space
                        val titleWidth = remember(groupPrice.title) { mutableIntStateOf(Int.MAX_VALUE) }
                        // The width starts at Int.MAX_VALUE, so the first layout uses weight(1f,
                        // false). If the measured title is 100 px at density 2.0, that is within
                        // 120 px, so the label switches to a fixed 60dp and amounts line up. A 150
                        // px title keeps the weight.
                        Label(text = groupPrice.title, modifier = Modifier.alignByBaseline().then(if (titleWidth.intValue <= maxTitleWidthPx) Modifier.width(60.dp) else Modifier.weight(1f, false)).onSizeChanged { titleWidth.intValue = it.width }, color = Palette.colorSwatch9, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, lineHeight = 22.sp, maxLines = 1)
                        Spacer(modifier = Modifier.width(8.dp))
                        Label(text = groupPrice.amount, modifier = Modifier.alignByBaseline(), color = Palette.secondaryText, fontSize = 16.sp, fontWeight = FontWeight.ExtraBold, maxLines = 1)
                    }
                }
                // A 9dp spacer follows every price row, and one also precedes the first row. The
                // gap below the group title therefore equals the gap between rows.
                group.prices.forEachIndexed { priceIndex: Int, price: Price ->
                    if (priceIndex == 0) {
                        Spacer(modifier = Modifier.height(9.dp))
                    }
                    Row(modifier = Modifier.padding(start = 24.dp, end = 24.dp), verticalAlignment = Alignment.CenterVertically) {
                        Row {
                            // Uses the same measure-then-fix width rule as the group title. Keying
                            // on price.title restarts the measurement from Int.MAX_VALUE whenever
                            // the title changes.
                            val titleWidth = remember(price.title) { mutableIntStateOf(Int.MAX_VALUE) }
                            Label(text = price.title, modifier = Modifier.alignByBaseline().then(if (titleWidth.intValue <= maxTitleWidthPx) Modifier.width(60.dp) else Modifier.weight(1f, false)).onSizeChanged { titleWidth.intValue = it.width }, color = Palette.colorSwatch9, fontSize = 14.sp, fontWeight = FontWeight.Bold, lineHeight = 19.sp, maxLines = 1)
                            Spacer(modifier = Modifier.width(8.dp))
                            Label(text = price.amount, modifier = Modifier.alignByBaseline(), color = Palette.secondaryText, fontSize = 14.sp, fontWeight = FontWeight.ExtraBold, lineHeight = 19.sp, maxLines = 1)
                        }
                    }
                    Spacer(modifier = Modifier.height(9.dp))
                }
            }
            // Padding is applied before height, so the spacer is bottomPadding + 12 dp tall; for
            // example, 80 + 12 = 92dp.
            Spacer(modifier = Modifier.padding(bottom = bottomPadding.dp).height(12.dp))
        }
        else -> {}
    }
}
