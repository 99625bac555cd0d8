package tormevan.app.ui.screens.wallet

import com.squareup.moshi.JsonClass

/** The wallet screen's arguments: the flow that opened it and whether a card must be added. */
@JsonClass(generateAdapter = true)
data class WalletArgs(
    val controlFlow: String,
    val isNeedAddCard: Boolean = false,
    val afterSuccessPopUp: Boolean = false,
    val requiredAmount: Long = 0,
)
