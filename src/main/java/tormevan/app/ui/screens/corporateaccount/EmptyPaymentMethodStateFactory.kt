/*
 * Supplies the starting state for the saveable _paymentMethod: a fresh MutableState holding the
 * empty method, used when nothing is restored.
 */
package tormevan.app.ui.screens.corporateaccount

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState
import tormevan.app.data.payment.CorporatePaymentMethod

internal object EmptyPaymentMethodStateFactory : () -> MutableState<CorporatePaymentMethod> {

    override fun invoke(): MutableState<CorporatePaymentMethod> {
        return mutableStateOf(CorporateAccountViewModel.emptyPaymentMethod)
    }
}
