package tormevan.app.data.payment

import com.squareup.moshi.JsonClass

/**
 * The rider's wallet as the back end sends it: the payment provider ("STRIPE", "NO_PROVIDER" for
 * cash, any other for the web payment page), the Stripe customer's keys, the top-up options and
 * amounts, auto top-up and the promo code.
 */
@JsonClass(generateAdapter = true)
data class WalletResponse(
    val provider: String,
    val stripeCustomerId: String?,
    val stripeEphemeralKey: String?,
    val paymentMethods: List<StripeAccount>,
    val topUpOptions: List<TopUpOption>,
    val fixedAmount: Long?,
    val minAmount: Long?,
    val card: String?,
    val needAddCard: Boolean,
    val autoTopUp: Boolean,
    val autoTopUpAmount: String,
    val autoTopUpThreshold: String,
    val isAutoTopUpAvailable: Boolean,
    val promo: String?,
) {
    /** How the wallet takes money. */
    enum class PaymentType { Stripe, Cash, Web }

    /** The Stripe account a payment goes to. */
    data class StripeAccount(val publishableKey: String, val merchantName: String)
}

/** One amount the top-up sheet offers (minor units) with its label. */
data class TopUpOption(val amount: Long, val label: String)

/** What a charge through the back end answers: the amount charged, formatted. */
@JsonClass(generateAdapter = true)
data class ChargeResponse(val amount: String)

/** A payment intent the back end created: its id and the secret that confirms it. */
data class PaymentIntentResponse(val id: String, val clientSecret: String)
