package tormevan.app.ui.screens.zoneinfo

import androidx.lifecycle.SavedStateHandle
import java.time.Clock
import java.time.Instant
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import navigation.Navigator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import translation.TranslationApi
import translation.TranslationRepository

// In Robolectric's sandbox, as ViewModel and Navigator touch Android classes.
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ZoneWorkingHoursTest {

    private fun model(now: String) = ZoneInfoViewModel(
        SavedStateHandle(),
        TranslationRepository(object : TranslationApi {
            override suspend fun translations(language: String) = emptyMap<String, String>()
            override suspend fun languages() = emptyList<tormevan.app.data.app.Language>()
        }, "en"),
        Navigator(),
        Clock.fixed(Instant.parse(now), ZoneOffset.UTC),
    )

    // A no-parking zone in Tokyo that applies on Mondays from 09:00 to 17:00, Tokyo time.
    private val zone = ZoneInfoArgs(listOf(listOf(9 * 3600, 17 * 3600)), 1, "NoParkZone", "Asia/Tokyo", null)

    @Test
    fun aZoneIsClosedOutsideItsWorkingHoursInItsOwnTimeZone() = runBlocking {
        // Monday 10:00 UTC is 19:00 in Tokyo: closed there (though 10:00 lies within 09–17), so the
        // next change is its opening next Monday.
        assertEquals("09:00", model("2024-06-03T10:00:00Z").loadWorkingHours(zone))
        // Monday 01:00 UTC is 10:00 in Tokyo: open, until 17:00.
        assertEquals("17:00", model("2024-06-03T01:00:00Z").loadWorkingHours(zone))
    }
}
