package app.promocode.nav

import androidx.compose.runtime.Composable
import k1.k_2
import p6.i_2
import tormevan.app.ui.screens.addpromocode.AddPromoCodeScreen

object PromoCodeScreenHolder {
    /**
     * Both lambda arguments are ignored, so the same screen renders for any of them.
     */
    val screenContent: @Composable (k_2, i_2) -> Unit = { _, _ -> AddPromoCodeScreen() }
}
