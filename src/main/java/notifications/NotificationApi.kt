package notifications

/**
 * The back end's notification endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface NotificationApi
