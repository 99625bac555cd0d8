/*
 * Serves two unrelated roles, chosen by which interface method is called, with the three
 * constructor values cast differently for each. As a marker click listener, target is the rental
 * view model and map and extra are GoogleMaps. A tap on the touch marker selects the cluster or
 * zone under the touch point. A tap on a cluster marker zooms to 18. A tap on the selected
 * vehicle's marker zooms in to 15 if the camera is farther out. As a future resolver, it submits a
 * GL init task that completes the given completer.
 */
package app.util.tasks

import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.Marker
import tormevan.app.data.map.ZoneEntity
import tormevan.app.data.vehicle.Vehicle
import tormevan.app.ui.screens.home.rental.RentalHomeViewModel
import runnables.GlInitErrorHandler
import surface.GlInitTask
import surface.GlRenderer

class MapCallbackAdapter(
    val target: Any,
    val map: Any,
    val extra: Any
) : CallbackToFutureAdapter.Resolver<Any?>,
    GoogleMap.OnMarkerClickListener {
    override fun onMarkerClick(marker: Marker): Boolean {
        val viewModel = target as RentalHomeViewModel
        val mapController = map as GoogleMap
        val googleMap = extra as GoogleMap
        // A tap on the touch marker selects the cluster or zone under the touch point.
        if (viewModel.mapState.touchMarker == marker) {
            viewModel.mapState.touchPoint?.let {
                // The projection maps the stored screen touch point onto the clusters.
                val projection = mapController.getProjection()
                val selectedItem =
                    viewModel.mapState.clusters.clusterAt(
                        it,
                        projection
                    )
                if (selectedItem != null) {
                    mapController.moveCamera(
                        CameraUpdateFactory.newLatLngZoom(
                            selectedItem.getPosition(), 18f
                        )
                    )
                } else {
                    // With no cluster at that point, the screen point is converted to coordinates
                    // for the zone lookup.
                    val latLng: LatLng = mapController.getProjection().fromScreenLocation(it)
                    viewModel.mapState.zones.zoneAt(latLng)?.let { item ->
                        val itemValue = item.getItem()
                        if (itemValue is ZoneEntity) viewModel.selectZone(itemValue)
                    }
                }
            }
            // Returning true consumes the click, so the map's default marker behaviour does not
            // run.
            return true
        }
        var clusterSelected = false
        viewModel.mapState.clusters.clusterOf(marker)?.let { item ->
            mapController.moveCamera(CameraUpdateFactory.newLatLngZoom(item.getPosition(), 18f))
            clusterSelected = true
        }
        if (!clusterSelected) {
            val markerLatLng = marker.getPosition()
            val vehicleLatLng =
                (viewModel.vehicleState.selectedVehicle.value as Vehicle?)?.coordinates?.toLatLng()
            // The camera only zooms in: at zoom 12 it moves to 15, and at zoom 16 it stays.
            if (markerLatLng == vehicleLatLng && mapController.getCameraPosition().zoom < 15f)
                googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15f))
        }
        return true
    }

    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): String {
        val session = target as SurfaceSession
        val renderer = map as GlRenderer
        val config = extra as GlConfig
        // The completer goes into the task so that the task resolves the future; the same flag 1
        // goes to both task and handler.
        session.submit(GlInitTask(session, renderer, config, completer, 1), GlInitErrorHandler(1))
        // The returned string serves as the future's debug label.
        return "Init GlRenderer"
    }
}
