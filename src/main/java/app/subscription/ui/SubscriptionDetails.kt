/*
 * Renders the detail panel for the first subscription in a SubscriptionsResponse: a rounded,
 * bordered card with its name, info block and optional message banner, then one row per
 * daily-usage entry, then up to two tappable navigation rows, and last either a cancel button or a
 * bottom spacer. The response data decides which rows appear: a non-empty validList shows the
 * "valid in" row, non-empty features shows the "valid for" row, and a usage entry keyed to the
 * next payment date shows the cancel button. No click is handled here; each is passed to one of
 * the caller's lambdas. The composable emits into the caller's column and uses its ColumnScope to
 * push the bottom action down.
 */
package app.subscription.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import goon.app.R
import tormevan.app.data.subscription.SubscriptionsResponse
import theme.LocalThemeColors
import theme.AppPalette as Palette
import translations.ZoneInfoStrings
import localization.get
import components.Button as AppButton
import components.Text

@Composable
fun SubscriptionDetails(
    scope: ColumnScope,
    strings: ZoneInfoStrings,
    response: SubscriptionsResponse,
    onValidInClick: () -> Unit,
    onValidForClick: () -> Unit,
    onCancelClick: (id: Int?) -> Unit
) {
    val title = strings.get("subscription.daily.title")

    // Keyed on validList, so the emptiness check reruns only when that list changes by equality
    // across recompositions. An empty list hides the "valid in" row further down.
    val someRidesValid = remember(response.validList) {
        response.validList.isNotEmpty()
    }

    // Only the first subscription is shown. The subscriptions list must be non-empty, because
    // first() throws NoSuchElementException on an empty list.
    val subscription = remember(response.subscriptions) {
        response.subscriptions.first()
    }

    Column {
        Column(
            modifier = Modifier.padding(horizontal = 24.dp),
        ) {
            val shape = RoundedCornerShape(20.dp)
            // Modifier order matters here. The 28dp top padding comes before the clip, so it is
            // spacing above the card, while the final 16dp padding is inside the rounded, bordered
            // area. The fill is the theme background at 10% alpha, and the border uses the full
            // colour.
            Column(
                modifier = Modifier.fillMaxWidth().padding(top = 28.dp).clip(shape)
                    .background(LocalThemeColors.current.background.copy(alpha = .1f))
                    .border(1.dp, LocalThemeColors.current.background, shape)
                    .padding(top = 16.dp)
            ) {
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp)
                ) {
                    Text(
                        text = subscription.name,
                        color = titleColor(true),
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        lineHeight = 24.sp,
                        maxLines = 1
                    )

                    SubscriptionInfo(subscription, true, title)
                }

                // The banner is drawn only when message is non-null. It spans the full card width
                // under the name and info, and the card's clip rounds its bottom corners.
                response.message?.let {
                    Box(
                        modifier = Modifier.padding(top = 17.dp).fillMaxWidth()
                            .background(LocalThemeColors.current.background),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = it,
                            modifier = Modifier.padding(vertical = 8.dp),
                            color = Color.White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 16.sp,
                            maxLines = 2
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(16.dp))

            // One row plus a divider is emitted for each usage entry, in list order. An empty list
            // shows nothing here, but the 16dp spacer above still remains.
            subscription.dailyUsage.forEach { usage ->
                Column {
                    BoxWithConstraints {
                        Row(
                            modifier = Modifier.padding(vertical = 15.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Text(
                                text = usage.title,
                                modifier = Modifier.weight(1f).padding(end = 8.dp),
                                color = Palette.colorSwatch1,
                                fontSize = 15.sp,
                                fontWeight = FontWeight.Medium,
                                lineHeight = 24.sp,
                                maxLines = 1
                            )

                            // Caps the value at 70% of the available width. In a Row the weighted
                            // title is measured after this unweighted text, so on a 327dp-wide row
                            // the value may take up to about 229dp, and the title gets what
                            // remains less its 8dp end padding. Both texts truncate to one line.
                            Text(
                                text = usage.value,
                                modifier = Modifier.widthIn(max = this@BoxWithConstraints.maxWidth * 0.7f),
                                color = Palette.colorSwatch1,
                                fontSize = 16.sp,
                                fontWeight = FontWeight.Bold,
                                lineHeight = 24.sp,
                                maxLines = 1
                            )
                        }
                    }
                    Divider(color = Palette.colorSwatch12)
                }
            }
        }

        if (someRidesValid) {
            // The 8dp outer padding insets the clipped ripple area. The inner 16dp padding sits
            // inside clickable, so the whole padded row responds to taps, and 8 + 16 puts the text
            // at the same 24dp inset as the content above.
            Row(
                modifier = Modifier.padding(horizontal = 8.dp).clip(RoundedCornerShape(16.dp))
                    .clickable { onValidInClick() }
                    .padding(horizontal = 16.dp, vertical = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = strings.get("subscription.valid.in"),
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    color = Palette.colorSwatch1,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    maxLines = 1
                )

                Icon(
                    painter = painterResource(R.drawable.ic_arrow_to_right),
                    contentDescription = null,
                    tint = Palette.colorSwatch17
                )
            }

            // The 24dp horizontal padding lines the divider up with that 24dp text inset.
            Divider(modifier = Modifier.padding(horizontal = 24.dp), color = Palette.colorSwatch12)
        }
        // Shown only when the subscription lists features. It uses the same layout as the "valid
        // in" row but calls onValidForClick.
        if (subscription.features.isNotEmpty()) {
            Row(
                modifier = Modifier.padding(horizontal = 8.dp).clip(RoundedCornerShape(16.dp))
                    .clickable { onValidForClick() }
                    .padding(horizontal = 16.dp, vertical = 15.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = strings.get("subscription.valid.for"),
                    modifier = Modifier.weight(1f).padding(end = 8.dp),
                    color = Palette.colorSwatch1,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Medium,
                    lineHeight = 24.sp,
                    maxLines = 1
                )

                Icon(
                    painter = painterResource(R.drawable.ic_arrow_to_right),
                    contentDescription = null,
                    tint = Palette.colorSwatch17
                )
            }
            Divider(modifier = Modifier.padding(horizontal = 24.dp), color = Palette.colorSwatch12)
        }
    }

    // Fills the remaining height of the parent column so the bottom content stays at the bottom
    with(scope) {
        // This spacer is emitted into the caller's column, not the inner Column above, which is
        // why the scope parameter is needed; the weight only works in that parent.
        Spacer(modifier = Modifier.weight(1f))
    }


    // The cancel button appears only if any usage entry has the next-payment-date key. Without
    // one, a 24dp spacer keeps the bottom spacing and the navigation-bar inset instead.
    val hasNextPaymentDate = remember(subscription.dailyUsage) {
        subscription.dailyUsage.any { it.key == "subscription.next.payment.date" }
    }
    if (hasNextPaymentDate) {
        val text = strings.get("subscription.cancel.button")

        // Passes subscription.id, which the callback types as Int? and so may be null.
        // navigationBarsPadding keeps the button above the system navigation bar.
        AppButton(
            onClick = {
                      onCancelClick(subscription.id)
            },
            modifier = Modifier.fillMaxWidth().padding(start = 24.dp, top = 24.dp, end = 24.dp, bottom = 16.dp)
                .navigationBarsPadding(),
            text = text,
            textColor = Palette.colorSwatch26,
            flat = true,
            backgroundColor = Palette.colorSwatch12
        )
    } else {
        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp).navigationBarsPadding())
    }
}
