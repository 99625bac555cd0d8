package stripe

/**
 * The back end's Stripe payment endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface StripeApi
