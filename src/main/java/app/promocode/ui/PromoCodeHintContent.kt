/*
 * Renders the text through ShareAdditionalInfo, adding nothing of its own.
 */
package app.promocode.ui

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.sahrepromocode.ShareAdditionalInfo

@Composable
fun PromoCodeHintContent(text: String) {
    ShareAdditionalInfo(text = text)
}
