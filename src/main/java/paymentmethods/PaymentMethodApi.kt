package paymentmethods

/**
 * The back end's payment method endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface PaymentMethodApi
