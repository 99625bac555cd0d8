package locationstatus

/**
 * The state of the location permission: [neverAskAgain] once the system no longer shows its
 * dialog, so only the app's settings page can grant it.
 */
data class LocationStatusValue(val neverAskAgain: Boolean)
