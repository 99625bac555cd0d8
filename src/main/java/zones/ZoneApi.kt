package zones

/**
 * The back end's zone endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface ZoneApi
