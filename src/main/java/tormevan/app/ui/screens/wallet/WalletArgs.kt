package tormevan.app.ui.screens.wallet

import com.squareup.moshi.JsonClass

/**
 * The wallet route's arguments: the service it is opened for ("SHARING", "RENTAL", "TAXI"),
 * whether a card is to be added first, whether the web payment returns to the wallet, and an
 * amount the rider must pay (minor units, 0 for none).
 */
@JsonClass(generateAdapter = true)
data class WalletArgs(
    val controlFlow: String,
    val isNeedAddCard: Boolean = false,
    val afterSuccessPopUp: Boolean = false,
    val requiredAmount: Long = 0L,
)
