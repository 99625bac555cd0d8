/*
 * Confirms an iDEAL payment. It waits for the current user and copies their email, name and phone
 * into Stripe billing details. It pairs those details with iDEAL params built from
 * returnUrlScheme. Those params and the intent's client secret form the confirmation params, which
 * are sent as a Confirm event on the payment flow.
 */
package app.usecases

import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import payment.PaymentFlow
import tormevan.app.data.payment.PaymentIntentResponse

class StripeIdealPayStep(
    private val useCase: StripePayWithIdealUseCase,
    private val paymentFlow: PaymentFlow,
    private val returnUrlScheme: String,
) : suspend (PaymentIntentResponse) -> Unit {
    override suspend fun invoke(intentResponse: PaymentIntentResponse) {
        // Suspends until the user flow emits a non-null user, and any null value is skipped.
        val user = useCase.userRepository.user.filterNotNull().first()
        val billingDetails =
            PaymentMethod.BillingDetails(
                email = user.email,
                name = user.name,
                phone = user.phone,
            )
        val data =
            ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(
                PaymentMethodCreateParams.create(
                    PaymentMethodCreateParams.Ideal(returnUrlScheme),
                    billingDetails,
                ),
                intentResponse.clientSecret,
            )

        paymentFlow
            .events
            .send(PaymentFlow.Event.Confirm(data))
    }
}
