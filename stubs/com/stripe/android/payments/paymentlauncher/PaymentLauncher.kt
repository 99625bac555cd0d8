// Stand-in for Stripe's PaymentLauncher (the bank's confirmation page), which can't be had here.
// Billing: a confirmation is declined unless a test's own call (payments.StripeConfig.approveNextPayment)
// approved it.
package com.stripe.android.payments.paymentlauncher

import com.stripe.android.model.ConfirmPaymentIntentParams
import payments.CardDeclinedException
import payments.StripeConfig

class PaymentLauncher {
    /** Confirms [params]' payment intent; answers the payment method's id. */
    fun confirm(params: ConfirmPaymentIntentParams): String = StripeConfig.takeApproved() ?: throw CardDeclinedException()
}
