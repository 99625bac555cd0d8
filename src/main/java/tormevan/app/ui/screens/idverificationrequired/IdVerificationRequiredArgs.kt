package tormevan.app.ui.screens.idverificationrequired

import com.squareup.moshi.JsonClass

/** Why the rider's ID must be verified before the ride. */
@JsonClass(generateAdapter = true)
data class IdVerificationRequiredArgs(val reason: String?)
