package ride.status

/**
 * The back end's wallet endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface WalletApi
