package tormevan.core.ui.screens.locationrationale

/**
 * What the rider chose on the location rationale: to be asked for the permission again, or not.
 * It goes back to the screen below under [KEY].
 */
enum class LocationRationaleResult {
    Confirmed,
    Dismissed;

    companion object {
        const val KEY = "LocationRationaleResult"
    }
}
