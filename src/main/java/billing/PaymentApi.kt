package billing

/**
 * The back end's payment endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface PaymentApi
