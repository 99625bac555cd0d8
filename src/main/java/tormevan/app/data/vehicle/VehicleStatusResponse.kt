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

/** The checks as the back end answers them (`sharing_enabled`, `card_required`, …), for [vehicle]. */
fun vehicleStatusResponse(answer: Map<String, Any?>, vehicle: Vehicle?) = VehicleStatusResponse(
    vehicle = vehicle,
    sharingEnabled = answer["sharing_enabled"] == true,
    cardRequired = answer["card_required"] == true,
    balanceRequired = answer["balance_required"] == true,
    idVerificationRequired = answer["id_verification_required"] as Boolean?,
    idVerification = answer["id_verification"] as String?,
    canStartRide = answer["can_start_ride"] as Boolean?,
    message = answer["message"] as String?,
)
