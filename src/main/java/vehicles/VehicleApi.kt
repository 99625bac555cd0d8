package vehicles

/**
 * The back end's vehicle endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface VehicleApi
