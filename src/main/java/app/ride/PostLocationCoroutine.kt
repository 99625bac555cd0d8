/*
 * A coroutine block that, when launched, posts one CenterOnLocation event carrying its stored
 * location to the view model's map events.
 */
package app.ride

import android.location.Location
import kotlinx.coroutines.CoroutineScope
import map.MapEvent
import tormevan.app.ui.screens.home.taxi.TaxiHomeViewModel

class PostLocationCoroutine(
    val viewModel: TaxiHomeViewModel,
    val location: Location,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.mapEvents.post(MapEvent.CenterOnLocation(location))
    }
}
