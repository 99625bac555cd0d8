package tormevan.app.ui.screens.phoneconfirmation

import com.squareup.moshi.JsonClass

/**
 * What the code screen is opened with: the phone the code went to ([title], with "+" and dial
 * code) and the email beside it ([subtitle]), the code request's [publicToken], the milliseconds
 * before a new code may be asked for, and whether a signed-in rider is changing numbers.
 */
@JsonClass(generateAdapter = true)
data class PhoneConfirmationArgs(
    val title: String,
    val subtitle: String,
    val publicToken: String,
    val serverWaitTime: Long,
    val isUserLoggedIn: Boolean,
)
