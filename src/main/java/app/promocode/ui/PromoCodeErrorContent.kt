/*
 * Shows the given text through ShareDescription with no other formatting.
 */
package app.promocode.ui

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.sahrepromocode.ShareDescription

@Composable
fun PromoCodeErrorContent(text: String) {
    ShareDescription(text = text)
}
