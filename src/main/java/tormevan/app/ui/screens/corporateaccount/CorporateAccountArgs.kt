package tormevan.app.ui.screens.corporateaccount

import com.squareup.moshi.JsonClass

/** The corporate account form's arguments: the rider's flow and the account edited (null: a new one). */
@JsonClass(generateAdapter = true)
data class CorporateAccountArgs(val controlFlow: String, val corporateAccountId: Int? = null)
