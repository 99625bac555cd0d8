/*
 * Launches a PromoCodeCoroutine for the wallet model in its viewModelScope each time it is
 * invoked.
 */
package tormevan.app.ui.screens.wallet

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

public class AddPromoCodeClickHandler(private val model: WalletViewModel) : () -> Unit {
    override fun invoke() {
        model.viewModelScope.launch(block = PromoCodeCoroutine(model, null))
    }
}
