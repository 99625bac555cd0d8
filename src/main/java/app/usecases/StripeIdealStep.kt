/*
 * Requests a payment intent for the amount with the IDEAL method, returning its first emission.
 */
package app.usecases

import kotlinx.coroutines.flow.first

class StripeIdealStep(
    private val useCase: StripePayWithIdealUseCase,
    private val amount: Long,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        useCase.paymentRepository.createPaymentIntent(amount, "IDEAL").first()
}
