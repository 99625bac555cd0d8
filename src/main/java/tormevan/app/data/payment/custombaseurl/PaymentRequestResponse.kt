package tormevan.app.data.payment.custombaseurl

/** A web payment the back end requested: its id, the payment page's [url] and whether the page redirects. */
data class PaymentRequestResponse(val requestId: String, val url: String?, val isRedirect: Boolean)
