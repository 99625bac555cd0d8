/*
 * Requests a payment intent for the given amount with the BANCONTACT method and returns the first
 * emission.
 */
package app.usecases

import kotlinx.coroutines.flow.first

class StripeBancontactStep(
    private val useCase: StripePayWithBancontactUseCase,
    private val amount: Long,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        useCase.paymentRepository.createPaymentIntent(amount, "BANCONTACT").first()
}
