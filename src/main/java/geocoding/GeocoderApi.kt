package geocoding

/**
 * The back end's address look-up endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface GeocoderApi
