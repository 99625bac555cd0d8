/*
 * Shows a confirm dialog by passing the message, action callback and strings unchanged to
 * ZoneConfirmDialog.Content.
 */
package app.promocode.dialog

import androidx.compose.runtime.Composable
import zoneconfirm.ZoneConfirmDialog
import zoneinfo.ZoneInfoStrings

@Composable
fun PromoCodeConfirmDialog(text: String, onAction: () -> Unit, strings: ZoneInfoStrings) {
    ZoneConfirmDialog.Content(
        message = text,
        onAction = onAction,
        zoneInfoStrings = strings
    )
}
