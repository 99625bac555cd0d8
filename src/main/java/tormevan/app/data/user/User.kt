package tormevan.app.data.user

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * The signed-in rider. balanceText is the balance formatted by the back end; debt is what the
 * rider owes, null when nothing.
 */
@JsonClass(generateAdapter = true)
data class User(
    @Json(name = "name") val name: String?,
    @Json(name = "email") val email: String?,
    @Json(name = "phone") val phone: String?,
    @Json(name = "balance") val balance: Float,
    @Json(name = "balance_text") val balanceText: String,
    @Json(name = "bonus_balance") val bonusBalance: Long?,
    @Json(name = "max_balance_debt") val maxBalanceDebt: String?,
    @Json(name = "debt") val debt: Long?,
    @Json(name = "fleets") val fleets: List<Fleet>,
    @Json(name = "is_guest") @JvmField val isGuest: Boolean,
    @Json(name = "needs_update") @JvmField val needsUpdate: Boolean
)
