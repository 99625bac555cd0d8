/*
 * Carries the stop limit that the where-to-go screen decodes from its argument.
 */
package tormevan.app.ui.screens.taxiwheretogo

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TaxiWhereToGoArgs(val maxExtraWaypoints:Int)
