/*
 * Shows a bottom bar with a full-width purchase button and an optional message below it, then a
 * spacer for the navigation bar. The button text is the localized purchase label followed by the
 * price. Whether a message is present changes the button's bottom padding and shows or hides the
 * message text with animation. A click calls onPurchase, and isLoading is passed on as the
 * button's isSelect.
 */
package unnamed

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import components.Button
import androidx.compose.material3.Text
import dimens.Dimens
import i18n.ZoneInfoStrings
import localization.localizedString
import theme.AppPalette as Palette

@Composable
fun PurchaseButtonBar(
    message: String?,
    strings: ZoneInfoStrings,
    onPurchase: () -> Unit,
    price: String,
    isLoading: Boolean
) {
    Column {
        val hasMessage = message != null
        val purchaseText = strings.localizedString("subscription.purchase.button")
        // The price string is added after the localized label and a single space, without further
        // formatting.
        Button(
            onClick = onPurchase,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 24.dp,
                    top = 16.dp,
                    end = 24.dp,
                    bottom = if (hasMessage) Dimens.buttonBottomPaddingWithMessage else Dimens.buttonBottomPadding
                ),
            text = "$purchaseText $price",
            isSelect = isLoading
        )
        // The message appears below the button only while there is one
        AnimatedVisibility(visible = hasMessage) {
            // AnimatedVisibility keeps this content on screen during the exit animation, so
            // message can already be null here; the elvis operator then shows an empty string.
            Text(
                text = message ?: "",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp, bottom = Dimens.messageBottomPadding),
                color = Palette.textMuted,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Center,
                lineHeight = 16.sp,
                maxLines = 2
            )
        }
        // The spacer's height is 1dp plus the navigation-bar inset, which keeps the button and
        // message above the system navigation bar.
        Spacer(modifier = Modifier.navigationBarsPadding().height(1.dp))
    }
}
