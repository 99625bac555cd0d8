package tormevan.app.data.vehicle

import api.ContinueRideResponse

/** The paused ride goes on. */
object ContinueRideResponseSuccess : ContinueRideResponse

/** The ride can't go on: the balance falls short of [requiredAmount], or [message] says why. */
class ContinueRideResponseError(
    @JvmField val insufficientFunds: Boolean,
    @JvmField val message: String?,
    @JvmField val requiredAmount: Double,
    @JvmField val currentBalance: Double,
) : ContinueRideResponse
