package tormevan.app.data.vehicle

/** The payment method a ride or rental is paid with. */
data class SelectedPaymentMethod(val id: Int, val title: String)
