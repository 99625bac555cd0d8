/*
 * Composable wrapper that forwards the message, dismiss callback and ZoneInfoStrings state
 * unchanged to PromoCodeRedeemedDialog.
 */
package app.promocode

import androidx.compose.runtime.Composable
import app.promodialog.PromoCodeRedeemedDialog
import app.zoneinfo.ZoneInfoStrings

@Composable
fun PromoCodeRedeemedDialogContent(
    message: String,
    onDismiss: () -> Unit,
    state: ZoneInfoStrings
) {
    PromoCodeRedeemedDialog(message, onDismiss, state)
}
