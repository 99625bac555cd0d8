package app.support

/**
 * The back end's support ticket endpoints. Empty until a screen calls one; that screen's work declares it
 * here.
 */
interface SupportTicketApi
