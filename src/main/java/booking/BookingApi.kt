package booking

/**
 * The back end's booking endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface BookingApi
