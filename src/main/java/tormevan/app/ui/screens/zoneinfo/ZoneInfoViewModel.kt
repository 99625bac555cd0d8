package tormevan.app.ui.screens.zoneinfo

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.squareup.moshi.Moshi
import java.net.URLDecoder
import java.time.Clock
import java.time.DayOfWeek
import java.time.ZoneId
import java.time.ZonedDateTime
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import navigation.NavigationCommand
import navigation.Navigator
import translation.TranslationRepository

/**
 * A zone's sheet: its rules come with its args; for a zone with working hours it works out when
 * they next change, in the zone's own time zone.
 */
class ZoneInfoViewModel(
    private val savedStateHandle: SavedStateHandle,
    val localization: TranslationRepository,
    private val navigator: Navigator,
    private val clock: Clock,
) : ViewModel() {

    /**
     * The route's arguments (URL-encoded JSON), read on first use: the sheet the sharing home
     * shows hands its zone over directly and has none.
     */
    val args: Lazy<ZoneInfoArgs> = lazy {
        val json = savedStateHandle.get<String>("argumentPlaceholder") ?: throw Throwable("argumentPlaceholder not set")
        Moshi.Builder().build().adapter(ZoneInfoArgs::class.java).fromJson(URLDecoder.decode(json, "utf-8"))!!
    }

    fun onCloseButtonClick() {
        navigator.navigate(NavigationCommand.PopBackStack(ROUTE, true))
    }

    /**
     * The zone's time ("HH:mm", in its time zone) at which its working hours next change: the end
     * of the hours it is open in now, else the start of the next ones. Empty without working hours.
     */
    suspend fun loadWorkingHours(args: ZoneInfoArgs): String {
        if (args.schedule.isEmpty()) return ""
        val now = ZonedDateTime.now(clock.withZone(ZoneId.of(args.timezone)))
        val weekStart = now.truncatedTo(ChronoUnit.DAYS).with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        val second = ChronoUnit.SECONDS.between(weekStart, now)
        val open = args.schedule.firstOrNull { (start, end) -> start <= second && second < end }
        val change = open?.get(1)?.toLong()
            ?: args.schedule.map { (start, _) -> start.toLong() }.let { starts ->
                // The next start this week, else the first one next week.
                starts.filter { it > second }.minOrNull() ?: (starts.min() + WEEK)
            }
        return weekStart.plusSeconds(change).format(DateTimeFormatter.ofPattern("HH:mm"))
    }

    private companion object {
        const val ROUTE = "zoneInfoRoute/{argumentPlaceholder}"
        const val WEEK = 7 * 24 * 3600L
    }
}
