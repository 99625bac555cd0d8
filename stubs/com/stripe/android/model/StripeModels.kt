// Stand-in for Stripe's Android SDK models (com.stripe.android.model), which can't be had here:
// only the members the iDEAL and Bancontact steps call.
package com.stripe.android.model

/** What confirms a payment intent: the method's parameters and the intent's client secret. */
class ConfirmPaymentIntentParams(val paymentMethodCreateParams: PaymentMethodCreateParams, val clientSecret: String) {
    companion object {
        fun createWithPaymentMethodCreateParams(params: PaymentMethodCreateParams, clientSecret: String) =
            ConfirmPaymentIntentParams(params, clientSecret)
    }
}

class PaymentMethod {
    data class BillingDetails(val email: String? = null, val name: String? = null, val phone: String? = null)
}

/** A bank payment method: its [type] ("ideal", "bancontact") and the payer. */
class PaymentMethodCreateParams(val type: String, val billingDetails: PaymentMethod.BillingDetails?) {
    data class Ideal(val bank: String?)

    companion object {
        fun createBancontact(billingDetails: PaymentMethod.BillingDetails) = PaymentMethodCreateParams("bancontact", billingDetails)

        fun create(ideal: Ideal, billingDetails: PaymentMethod.BillingDetails? = null) = PaymentMethodCreateParams("ideal", billingDetails)
    }
}
