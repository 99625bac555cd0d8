/*
 * Three stateless composables of the subscription screen: an info button for the top bar, a row
 * showing the chosen area, and the purchase footer. ContentHeight looks the selected id up in the
 * response's areas and shows that area's name, or a translated "not selected" text when none
 * matches. Clicks and the purchase leave only through the callbacks passed in, and every value
 * shown comes in as a parameter.
 */
package unnamed

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Info
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.AppText
import goon.app.R
import tormevan.app.data.subscription.SubscriptionsResponse
import zoneinfo.ZoneInfoStrings
import theme.AppPalette as Palette

/** The top bar's action that opens the subscription FAQ. */
@Composable
fun InfoAction(onInfoClick: () -> Unit) {
    IconButton(onClick = onInfoClick) {
        // With a null contentDescription, accessibility services read no label for the icon.
        Icon(Icons.Outlined.Info, contentDescription = null, tint = Palette.colorSwatch5)
    }
}

/** The chosen area's name (or that none is), which opens the area picker. */
@Composable
fun ContentHeight(
    strings: ZoneInfoStrings,
    response: SubscriptionsResponse,
    selectedAreaId: Int?,
    onSelectAreaClick: () -> Unit,
    showAreaSelector: Boolean,
) {
    // When the selector is hidden, nothing is emitted, so the row takes no space at all.
    if (!showAreaSelector) return
    // A null selectedAreaId, or an id missing from areas, gives null and so the fallback text;
    // with repeated ids the first area wins.
    val area = response.areas.firstOrNull { it.id == selectedAreaId }
    Row(
        Modifier.fillMaxWidth().clickable(onClick = onSelectAreaClick).padding(horizontal = 24.dp, vertical = 16.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the name all the width left over, keeping the arrow at the row's end; a
        // long name is cut to one line.
        AppText(
            area?.name ?: strings["subscription.area.not.selected"],
            Modifier.weight(1f),
            color = Palette.primaryText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            maxLines = 1,
        )
        Icon(painterResource(R.drawable.ic_arrow_to_right), contentDescription = null, tint = Palette.colorSwatch17)
    }
}

/** The purchase button with the chosen plan's [price], its [name] under it. */
@Composable
fun SelectedSubscriptionFooter(
    strings: ZoneInfoStrings,
    name: String,
    onContinueClick: () -> Unit,
    showAllAreas: Boolean,
    price: String,
) {
    // isLoading is fixed at false here, so this footer never shows the bar's loading state.
    PurchaseButtonBar(message = name, strings = strings, onPurchase = onContinueClick, price = price, isLoading = false)
}
