// Stand-in for Stripe's Android SDK as the wallet hosts it (PaymentSheet and the Google Pay
// launcher, com.stripe.android), which can't be had here. Billing: a sheet that is presented
// answers declined, unless a test's own call (StripeConfig.approveNextPayment) has approved it;
// Google Pay is never ready on this device.
package payments

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/** What the wallet asks of Stripe's sheet: [presentPaymentSheet] shows it. */
class StripeConfig {
    internal val requests = Channel<Unit>(Channel.CONFLATED)

    fun presentPaymentSheet() {
        requests.trySend(Unit)
    }

    companion object {
        @Volatile
        private var approved: String? = null

        /** For a test: the next sheet presented gives the payment method [paymentMethodId]. */
        @JvmStatic
        fun approveNextPayment(paymentMethodId: String) {
            approved = paymentMethodId
        }

        internal fun takeApproved(): String? = approved.also { approved = null }
    }
}

/** A card Stripe declined, as Stripe's sheet reports it. */
class CardDeclinedException : Exception("Your card was declined.")

/**
 * Hosts Stripe's sheet for [customerId] with [publishableKey]: each presentation ends in
 * [onPaymentMethod] (an approved payment method) or [onError].
 */
@Composable
fun StripePayment(
    config: StripeConfig,
    customerId: String?,
    publishableKey: String,
    ephemeralKey: String?,
    merchantName: String,
    onPaymentMethod: (String) -> Unit,
    onGooglePayReady: (Boolean) -> Unit,
    onSuccess: () -> Unit,
    onError: (Throwable) -> Unit,
    onCanceled: (Throwable) -> Unit,
) {
    val onMethod by rememberUpdatedState(onPaymentMethod)
    val onFailure by rememberUpdatedState(onError)
    LaunchedEffect(config) {
        onGooglePayReady(false)
        config.requests.receiveAsFlow().collect {
            val approved = StripeConfig.takeApproved()
            if (approved != null) onMethod(approved) else onFailure(CardDeclinedException())
        }
    }
}
