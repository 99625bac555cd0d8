package tormevan.app.data.vehicle

/**
 * The back end's checks before a vehicle's ride starts: another ride under way, a card or balance
 * needed, an ID check, or whether the ride may start; [message] says why not.
 */
data class VehicleStatusResponse(
    val vehicle: Vehicle?,
    val sharingEnabled: Boolean,
    val cardRequired: Boolean,
    val balanceRequired: Boolean,
    val idVerificationRequired: Boolean?,
    val idVerification: String?,
    val canStartRide: Boolean?,
    val message: String?,
    val selectedPaymentMethod: SelectedPaymentMethod? = null,
)
