/*
 * Navigates to the payment-method destination, passing the controlFlow from the model's args as
 * the serviceType of PaymentMethodArgs.
 */
package tormevan.app.ui.screens.wallet

import tormevan.app.ui.screens.paymentmethod.PaymentMethodArgs

import navigation.routeTo as paymentMethodDestination

public class PaymentMethodClickHandler(private val model: WalletViewModel) : () -> Unit {
    override fun invoke() {
        val args = model.args
        model.navigator.navigate(paymentMethodDestination(PaymentMethodArgs(serviceType = args.controlFlow)))
    }
}
