package offers

/**
 * The back end's offer endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface OffersApi
