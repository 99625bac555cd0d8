package tormevan.app.ui.screens.rentalcalendar

import com.squareup.moshi.JsonClass
import java.io.Serializable

/** The calendar's arguments: the range chosen before, empty for none (ISO local date-times). */
@JsonClass(generateAdapter = true)
data class CalendarArgs(val startDate: String, val endDate: String)

/** The range the rider confirmed, sent back to the home under [KEY]. */
data class CalendarResult(val startDate: String, val endDate: String) : Serializable {
    companion object {
        const val KEY = "CalendarResult"
    }
}
