/*
 * Shows the text as a ShareTitle without any changes.
 */
package app.promocode.ui

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.sahrepromocode.ShareTitle

@Composable
fun PromoCodeStatusContent(text: String) {
    ShareTitle(text = text)
}
