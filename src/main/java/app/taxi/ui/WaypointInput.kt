package app.taxi.ui

import androidx.compose.ui.text.input.TextFieldValue
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.StateFlow
import tormevan.app.data.taxi.Place
import translation.TranslationRepository
import zoneinfo.ZoneInfoStrings

/** The text field of one route point; [key] keeps the row's identity while rows move. */
class WaypointInput(val key: Long = nextKey.incrementAndGet(), val text: TextFieldValue) {
    val id: Long get() = key
    val value: TextFieldValue get() = text

    private companion object {
        val nextKey = AtomicLong()
    }
}

typealias WaypointField = WaypointInput
typealias TextFieldState = WaypointInput

/** Asks the home's map to pick the point at [index] of [waypoints]. */
data class ChooseOnMapRequest(val index: Int, val waypoints: List<Place>)

/** The translations as the where-to-go screen reads them. */
val TranslationRepository.strings: StateFlow<ZoneInfoStrings> get() = strings()
