package app.promodialog

import androidx.compose.runtime.Composable
import app.ui.ResultCard
import app.zoneinfo.ZoneInfoStrings

/** Tells the rider what the redeemed promo code gave them ([message], the back end's). */
@Composable
fun PromoCodeRedeemedDialog(message: String, onDismiss: () -> Unit, state: ZoneInfoStrings) {
    ResultCard(
        emoji = "\uD83C\uDF89",
        title = state["wallet.open.promo"],
        message = message,
        buttonText = state["alert.ok"],
        onButtonClick = onDismiss,
        onDismissRequest = onDismiss,
    )
}
