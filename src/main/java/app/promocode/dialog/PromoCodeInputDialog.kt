/*
 * Renders the message dialog by forwarding text, onAction and strings directly to
 * ZoneMessageDialog.Content, adding no logic.
 */
package app.promocode.dialog

import androidx.compose.runtime.Composable
import zoneinfo.ZoneInfoStrings
import zonemessage.ZoneMessageDialog

@Composable
fun PromoCodeInputDialog(text: String, onAction: () -> Unit, strings: ZoneInfoStrings) {
    ZoneMessageDialog.Content(
        message = text,
        onAction = onAction,
        zoneInfoStrings = strings
    )
}
