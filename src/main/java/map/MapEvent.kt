package map

import android.location.Location
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow

/** What a screen asks of its map. */
sealed class MapEvent {
    /** Moves the camera onto [location]. */
    data class CenterOnLocation(val location: Location) : MapEvent()
}

/** A screen's map events, each taken once by the map while it is shown. */
class MapEvents {
    private val channel = Channel<MapEvent>(Channel.UNLIMITED)
    val flow = channel.receiveAsFlow()

    suspend fun post(event: MapEvent) = channel.send(event)
}
