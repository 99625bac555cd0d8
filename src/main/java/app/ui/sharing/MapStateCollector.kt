/*
 * Recomputes the map's display modes each time it is asked to emit. Free-floating mode turns on
 * only when selection is allowed, some nearby vehicle has a badge and the visible distance exceeds
 * 10000. Compact markers apply only outside that mode. Each emission also bumps the tick.
 */
package app.ui.sharing

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import app.camera.visibleDistance
import com.google.android.gms.maps.GoogleMap
import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.ui.screens.home.sharing.SharingHomeViewModel

class MapStateCollector(private val viewModel: SharingHomeViewModel, private val map: GoogleMap, private val showFreeFloatingMarkers: MutableState<Boolean?>, private val compactMarkers: MutableState<Boolean?>, private val cameraChangeTick: MutableIntState) : FlowCollector<Unit> {

    override suspend fun emit(value: Unit) {
        val isAllowed = viewModel.isSelectionAllowed(false)
        val nearbyVehicles = viewModel.nearbyVehicles.state.value
        val shouldShowRoutes = isAllowed && nearbyVehicles?.any { it.vehicle.badge != null } == true && visibleDistance(map) > 10000.0f

        showFreeFloatingMarkers.value = shouldShowRoutes
        // Reads the value just written, so free-floating mode forces false. Otherwise zoom 13.6
        // gives true and 13.7 gives false.
        compactMarkers.value = if (showFreeFloatingMarkers.value == true) false else map.cameraPosition.zoom <= 13.6f
        cameraChangeTick.value += 1
    }
}
