/*
 * Confirms a Bancontact payment. It waits for the current user and copies their email, name and
 * phone into Stripe billing details. It then builds confirmation params from a Bancontact payment
 * method and the intent's client secret, which is the only field it reads from the response. The
 * params are sent as a Confirm event on the payment flow's events, and the step returns nothing.
 */
package app.usecases

import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.model.PaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import payment.PaymentFlow
import tormevan.app.data.payment.PaymentIntentResponse

class StripeBancontactPayStep(
    private val useCase: StripePayWithBancontactUseCase,
    private val paymentFlow: PaymentFlow,
) : suspend (PaymentIntentResponse) -> Unit {
    override suspend fun invoke(intentResponse: PaymentIntentResponse) {
        // filterNotNull makes this suspend until the user flow emits a non-null user, so a null
        // user is skipped rather than used.
        val user = useCase.userRepository.user.filterNotNull().first()
        val billingDetails =
            PaymentMethod.BillingDetails(
                email = user.email,
                name = user.name,
                phone = user.phone,
            )
        val data =
            ConfirmPaymentIntentParams.createWithPaymentMethodCreateParams(
                PaymentMethodCreateParams.createBancontact(billingDetails),
                intentResponse.clientSecret,
            )

        paymentFlow
            .events
            .send(PaymentFlow.Event.Confirm(data))
    }
}
