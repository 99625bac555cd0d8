package tormevan.app.data.payment

/**
 * A payment method chosen for the rides, as it travels to homeRoute under
 * "SelectedPaymentMethodResult": the payment method screen sends a [PaymentMethod], its delete
 * answer a [tormevan.app.data.vehicle.SelectedPaymentMethod].
 */
interface PaymentMethodChoice : java.io.Serializable {
    val title: String
    val logoUrl: String? get() = null
}
