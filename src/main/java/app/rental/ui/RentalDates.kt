/*
 * Holds a rental's start and end timestamps as strings and formats them for display with a
 * localized short month name.
 */
package app.rental.ui

import java.time.LocalDateTime
import java.util.Locale
import localization.ZoneInfoStrings
import util.leftPad

data class RentalDates(val startDate: String = "", val endDate: String = "") {
    companion object {
        fun String.formatDateTime(demoStrings: ZoneInfoStrings): String {
            // Empty input is returned unchanged, and any other string must parse as an ISO local
            // date-time or parse throws.
            if (isEmpty()) return this
            LocalDateTime.parse(this).apply {
                val monthName =
                    demoStrings.translate("month.${month.name.lowercase(Locale.ROOT)}.short")
                val day = dayOfMonth
                val hour = hour.leftPad()
                val minute = minute.leftPad()
                return "$day $monthName | $hour:$minute"
            }
        }
    }
}
