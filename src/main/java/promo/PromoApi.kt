package promo

/**
 * The back end's promo code endpoints, on the payments base URL. Empty until a screen calls one;
 * that screen's work declares it here.
 */
interface PromoApi
