package payment

import com.stripe.android.model.ConfirmPaymentIntentParams
import kotlinx.coroutines.channels.Channel

/** The steps of a bank payment hand their confirmation to the screen, which runs Stripe's launcher. */
class PaymentFlow {
    val events = Channel<Event>(Channel.UNLIMITED)

    sealed class Event {
        data class Confirm(val params: ConfirmPaymentIntentParams) : Event()
    }
}
