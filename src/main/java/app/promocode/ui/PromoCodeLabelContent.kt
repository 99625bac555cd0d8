/*
 * Displays the text inside PromoCodeBox, passed positionally and unchanged.
 */
package app.promocode.ui

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.sahrepromocode.PromoCodeBox

@Composable
fun PromoCodeLabelContent(text: String) {
    PromoCodeBox(text)
}
