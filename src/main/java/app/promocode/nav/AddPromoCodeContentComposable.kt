/*
 * Passes the promo code, its label and both callbacks straight through to AddPromoCodeContent,
 * holding no state of its own.
 */
package app.promocode.nav

import androidx.compose.runtime.Composable
import tormevan.app.ui.screens.addpromocode.AddPromoCodeContent

@Composable
fun AddPromoCodeContentComposable(promoCode: String, label: String, onCodeChange: (String) -> Unit, onBack: () -> Unit) {
    AddPromoCodeContent(promoCode = promoCode, label = label, onCodeChange = onCodeChange, onBack = onBack)
}
