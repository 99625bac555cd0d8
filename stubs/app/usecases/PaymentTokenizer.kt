// Stand-in for Stripe's card tokenization (Stripe.createPaymentMethod in com.stripe.android), which
// can't be had here. Billing: a card is declined unless a test's own call
// (payments.StripeConfig.approveNextPayment) approved it; the approved id is the token.
package app.usecases

import payments.CardDeclinedException
import payments.StripeConfig

/** Turns a card's details into the payment method id Stripe gives for it. */
class PaymentTokenizer {
    suspend fun tokenize(number: String, expiry: String, cvc: String): String =
        StripeConfig.takeApproved() ?: throw CardDeclinedException()
}

/** Stands in for Stripe's SDK set-up (PaymentConfiguration); nothing of it is called here. */
class PaymentSdk
