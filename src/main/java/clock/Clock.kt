package clock

import appstate.AppState
import java.time.Instant

/** The current moment, for the zones' working hours. */
@Suppress("UNUSED_PARAMETER")
fun currentInstant(appState: AppState): Instant = Instant.now()
