/*
 * Rotates the selected map marker to each azimuth value the fragment's rotation observer emits,
 * for as long as the collection runs.
 */
package app.map.coroutines

import kotlinx.coroutines.flow.FlowCollector
import tormevan.app.features.map.MapFragment

class AzimuthObserveCoroutine(private val fragment: MapFragment) {
    suspend operator fun invoke() {
        val azimuth = fragment.rotationObserver!!.azimuthState
        azimuth.collect(AzimuthCollector(fragment))
    }

    private class AzimuthCollector(private val fragment: MapFragment) : FlowCollector<Float> {
        override suspend fun emit(value: Float) {
            // Values that arrive before any marker exists are dropped, but mapState itself must
            // already be set.
            fragment.mapState!!.selectedMarker?.rotation = value
        }
    }
}
