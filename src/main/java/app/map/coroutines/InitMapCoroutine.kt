/*
 * Waits for the Google map to become ready, then turns off its indoor map, zoom controls and
 * location button and sets its marker info window and click handling. The map is stored on the
 * fragment before the location observer starts, because that observer adds its marker and circle
 * through fragment.mapSettings. Location observation runs in the caller's scope under a job held
 * by the fragment. Azimuth observation is tied to the fragment's view lifecycle scope instead.
 */
package app.map.coroutines

import android.annotation.SuppressLint
import app.imaging.MapInfoWindowAdapter
import app.markers.MarkerClickListener
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import tormevan.app.features.map.MapFragment

class InitMapCoroutine(private val fragment: MapFragment, private val supportMapFragment: SupportMapFragment) {
    @SuppressLint("MissingPermission")
    suspend operator fun invoke(scope: CoroutineScope) {
        /* --- Init Map Fragment --- */
        val mapReady = suspendCancellableCoroutine<GoogleMap> { continuation ->
            supportMapFragment.getMapAsync(MapReadyCallback(continuation))
        }

        mapReady.isIndoorEnabled = false // Don't show indoor map
        mapReady.uiSettings.isZoomControlsEnabled = false // Don't show zoom button
        mapReady.uiSettings.isMyLocationButtonEnabled = false // Don't show location button
        mapReady.setInfoWindowAdapter(MapInfoWindowAdapter()) // Setup marker info window
        mapReady.setOnMarkerClickListener(MarkerClickListener()) // Setup marker click listener

        fragment.mapSettings = mapReady
        // The same map is also pushed into the map state's selection flow so its collectors
        // receive it.
        fragment.mapState!!.selectionFlow.value = fragment.mapSettings

        /* --- Observe Location --- */
        fragment.locationJob?.cancel()
        // Any earlier location job is cancelled first, so repeated initialisation leaves only one
        // location collector adding and moving shapes.
        fragment.locationJob = scope.launch { LocationObserveCoroutine(fragment).invoke(this) }

        /* --- Observe Azimuth (Rotation) Flow --- */
        fragment.viewLifecycleOwner.lifecycleScope.launch { AzimuthObserveCoroutine(fragment).invoke() }

        /* --- Create Touch Listener --- */
        fragment.mapOverlay?.view?.setOnTouchListener(MapTouchListener(fragment))
    }

    private class MapReadyCallback(private val continuation: Continuation<GoogleMap>) : OnMapReadyCallback {
        override fun onMapReady(map: GoogleMap) {
            continuation.resume(map)
        }
    }
}
