/*
 * Forwards text, onAction and strings to ZoneSubmitDialog.Content, so the submit dialog adds no
 * behaviour of its own.
 */
package app.promocode.dialog

import androidx.compose.runtime.Composable
import zoneinfo.ZoneInfoStrings
import zonesubmit.ZoneSubmitDialog

@Composable
fun PromoCodeSubmitDialog(text: String, onAction: () -> Unit, strings: ZoneInfoStrings) {
    ZoneSubmitDialog.Content(
        message = text,
        onAction = onAction,
        zoneInfoStrings = strings
    )
}
