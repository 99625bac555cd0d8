package tormevan.app.ui.screens.wallet

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** The promo entry's step that [AddPromoCodeClickHandler] launches: [WalletViewModel.showPromo]. */
class PromoCodeCoroutine(private val model: WalletViewModel, continuation: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = model.showPromo()
}
