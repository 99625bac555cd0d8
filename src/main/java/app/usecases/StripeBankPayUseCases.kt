package app.usecases

import payment.PaymentFlow
import ride.status.WalletRepository
import stripe.StripeRepository
import tormevan.app.data.payment.PaymentIntentResponse

/** Pays [amount] with iDEAL: a payment intent from the back end, confirmed through [PaymentFlow]. */
class StripePayWithIdealUseCase(val userRepository: WalletRepository, val paymentRepository: StripeRepository) {
    suspend operator fun invoke(amount: Long, paymentFlow: PaymentFlow, returnUrlScheme: String) {
        if (userRepository.user.value == null) userRepository.fetchUser()
        StripeIdealPayStep(this, paymentFlow, returnUrlScheme)(StripeIdealStep(this, amount)() as PaymentIntentResponse)
    }
}

/** Pays [amount] with Bancontact, as [StripePayWithIdealUseCase] does. */
class StripePayWithBancontactUseCase(val userRepository: WalletRepository, val paymentRepository: StripeRepository) {
    suspend operator fun invoke(amount: Long, paymentFlow: PaymentFlow) {
        if (userRepository.user.value == null) userRepository.fetchUser()
        StripeBancontactPayStep(this, paymentFlow)(StripeBancontactStep(this, amount)() as PaymentIntentResponse)
    }
}
