package tormevan.app.ui.screens.idverificationrequired

import com.squareup.moshi.JsonClass

/** Why the back end asks the rider to verify their identity (its text), if it says. */
@JsonClass(generateAdapter = true)
data class IdVerificationRequiredArgs(val reason: String?)
