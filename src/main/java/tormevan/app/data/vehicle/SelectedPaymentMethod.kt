package tormevan.app.data.vehicle

/** The payment method a ride or rental is paid with. */
data class SelectedPaymentMethod(val id: Int, override val title: String) : tormevan.app.data.payment.PaymentMethodChoice
