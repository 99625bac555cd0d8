package tormevan.app.ui.screens.rentalcalendar

import analytics.AnalyticsTracker
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import base.UiStateStore
import app.ui.range.Bounds
import app.ui.range.CalendarMonth
import app.ui.range.compareBounds
import auth.AuthRepository
import auth.RegistrationConfig
import com.squareup.moshi.Moshi
import dialog.DialogHost
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.TextStyle
import java.util.Locale
import navigation.NavigationCommand
import rental.RentalRepository

/**
 * The rental's pick-up and return: the pick-up day is today until another is picked; with it, a
 * later day picks the return, any other tap (or one after the return) picks the pick-up again;
 * each has a half-hour time. Days from today on, for [MONTHS]
 * months, can be picked. Confirm sends the range to the rental home.
 */
class CalendarViewModel(
    savedStateHandle: SavedStateHandle,
    private val authRepository: AuthRepository,
    private val registrationConfig: RegistrationConfig,
    private val analyticsTracker: AnalyticsTracker,
    private val rentalRepository: RentalRepository,
    private val dialogHost: DialogHost,
) : BaseViewModel<CalendarViewModel.UiState>() {

    data class UiState(
        val days: List<Bounds> = emptyList(),
        val lower: Pair<String, Bounds>? = null,
        val upper: Pair<String, Bounds>? = null,
        val minDay: Pair<String, Bounds>? = null,
        val maxDay: Pair<String, Bounds>? = null,
        val pickupIndex: Int = 20,
        val returnIndex: Int = 20,
    ) : UiStateStore.UiState {
        fun start(): LocalDateTime? = lower?.let { dateTime(it, pickupIndex) }
        fun end(): LocalDateTime? = upper?.let { dateTime(it, returnIndex) }
        val confirmEnabled: Boolean get() = start()?.let { start -> end()?.isAfter(start) } == true
    }

    private val today = LocalDate.now()
    private val args = URLDecoder.decode(savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set"), "utf-8")
        .let { Moshi.Builder().build().adapter(CalendarArgs::class.java).fromJson(it)!! }

    override val stateHolder = UiStateStore(viewModelScope, UiState())

    init {
        val months = (0 until MONTHS).map { month(today.plusMonths(it.toLong()).withDayOfMonth(1)) }
        // Days are picked from a first one on, today until the rider picks another.
        stateHolder.update { UiState(months, lower = day(today, months), minDay = day(today, months), maxDay = day(today.plusMonths(MONTHS.toLong()), months)) }
        // A period chosen before: the pick-up at its start, the return at its end, each with its time.
        val (start, end) = listOf(args.startDate, args.endDate).map { date -> date.takeIf { it.isNotEmpty() }?.let(LocalDateTime::parse) }
        stateHolder.update { state ->
            state.copy(
                lower = start?.let { day(it.toLocalDate(), months) } ?: state.lower,
                upper = end?.let { day(it.toLocalDate(), months) },
                pickupIndex = start?.let(::slot) ?: state.pickupIndex,
                returnIndex = end?.let(::slot) ?: state.returnIndex,
            )
        }
    }

    fun onDayClick(day: String, month: Bounds) {
        val picked = day to month
        stateHolder.update { state ->
            if (state.lower == null || state.upper != null || compareBounds(picked, state.lower) <= 0) {
                state.copy(lower = picked, upper = null)
            } else {
                state.copy(upper = picked)
            }
        }
    }

    fun onPickupTimeSelect(index: Int) = stateHolder.update { it.copy(pickupIndex = index) }

    fun onReturnTimeSelect(index: Int) = stateHolder.update { it.copy(returnIndex = index) }

    fun onConfirm() {
        val state = viewState.value
        if (!state.confirmEnabled) return
        navigator.navigateBackWithResult(CalendarResult(state.start().toString(), state.end().toString()), CalendarResult.KEY, "homeRoute")
    }

    fun onDismiss() = navigator.navigate(NavigationCommand.NavigateToRoute(ROUTE, true))

    companion object {
        const val ROUTE = "calendarRoute/{argumentPlaceholder}"
        const val MONTHS = 3

        /** The day's number and month; a day past the last month counts as the month after it. */
        private fun day(date: LocalDate, months: List<CalendarMonth>): Pair<String, Bounds> =
            date.dayOfMonth.toString() to (months.firstOrNull { it.year == date.year && it.month == date.monthValue } ?: month(date))

        private fun slot(time: LocalDateTime): Int = time.hour * 2 + time.minute / 30

        private fun dateTime(day: Pair<String, Bounds>, slot: Int): LocalDateTime =
            LocalDate.of(day.second.year, day.second.month, day.first.toInt()).atTime(slot / 2, slot % 2 * 30)

        /** The month of [first] in weeks from Monday. */
        private fun month(first: LocalDate): CalendarMonth {
            val cells = List(first.dayOfWeek.value - 1) { "" } + (1..first.lengthOfMonth()).map { it.toString() }
            val weeks = cells.chunked(7).map { it + List(7 - it.size) { "" } }
            val name = first.month.getDisplayName(TextStyle.FULL_STANDALONE, Locale.getDefault()) + " " + first.year
            return CalendarMonth(name, weeks, first.year, first.monthValue)
        }
    }
}
