/*
 * Immutable visibility and message state for the promo-code redeemed dialog, hidden by default.
 */
package app.promocode

data class PromoCodeRedeemedDialogData(
    val isVisible: Boolean = false,
    val message: String = ""
)
