package app.ui.range

import androidx.compose.ui.unit.Dp
import java.time.LocalDate

/** A month of the range picker: its title, its weeks (seven day numbers, "" outside the month). */
data class CalendarMonth(val name: String, val weeks: List<List<String>>, val year: Int, val month: Int) {
    /** The month's first day. */
    val start: LocalDate get() = LocalDate.of(year, month, 1)

    /** The month's last day. */
    val end: LocalDate get() = start.plusMonths(1).minusDays(1)
}

/** A month, as the calendar dialog names it. */
typealias Bounds = CalendarMonth

/** The height of one week's row. */
val WeekRowHeight: Dp = RowSpacing
