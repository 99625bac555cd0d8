/*
 * Shows a Google map in a child SupportMapFragment with an overlay view on top of it.
 * onViewCreated checks that both views exist, builds the MapOverlay, collects navigation events
 * into MapNavigationCollector and passes the child fragment to initMapFragment. The collection and
 * initMapFragment run in the view lifecycle scope, so they stop with the view. onDestroyView drops
 * the overlay and resets the selection held in the shared VehicleMapState.
 */
package tormevan.app.features.map

import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBindings
import com.google.android.gms.maps.SupportMapFragment
import goon.app.R
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import mapbinding.MapOverlay
import mapconfig.MapConfig
import app.map.coroutines.BaseMapFragment
import app.map.coroutines.VehicleMapState
import mapsettings.MapSettings
import navigation.Navigator
import repository.RegistrationConfig
import tormevan.app.location.RiderLocationObserver
import tormevan.core.RotationVectorSensorObserver

class MapFragment : BaseMapFragment(R.layout.map_fragment) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)


        // These observers follow the fragment's lifecycle, not the view's. Both lateinit fields
        // must be injected by this point, or reading them throws
        // UninitializedPropertyAccessException.
        lifecycle.addObserver(riderLocationObserver)
        lifecycle.addObserver(rotationObserver)


    }

    var mapOverlay: MapOverlay? = null

    @Inject
    lateinit var mapViewModel: Navigator

    @Inject
    lateinit var mapState: VehicleMapState

    @Inject
    lateinit var mapSettings: MapSettings

    @Inject
    lateinit var mapConfig: MapConfig

    @Inject
    lateinit var locationSource: RegistrationConfig

    @Inject
    lateinit var riderLocationObserver: RiderLocationObserver

    @Inject
    lateinit var rotationObserver: RotationVectorSensorObserver

    override fun onDestroyView() {
        mapOverlay = null
        // Clears the selection held in the injected VehicleMapState, so the next view starts with
        // no selected marker, touch point or selection value.
        mapState.run {
            selectionFlow.value = null
            selectedMarker = null
            touchPoint = null
            clear()
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Throws ClassCastException if the layout's root is not a RelativeLayout.
        val rootView = view as RelativeLayout
        // Id reported when a required child view is missing from the layout
        var missingId = R.id.supportMapFragmentContainer
        // If the container is missing, missingId keeps the container's id. If only the overlay is
        // missing, missingId switches to the overlay's id. Both cases fall through to the
        // exception below, which names that id.
        if (ViewBindings.findChildViewById<FragmentContainerView>(view, R.id.supportMapFragmentContainer) != null) {
            val overlayView = ViewBindings.findChildViewById<View>(view, R.id.supportMapFragmentContainerOverlay)
            if (overlayView != null) {
                mapOverlay = MapOverlay(rootView, overlayView)

                // Runs in the view's lifecycle scope, so it is cancelled in onDestroyView and
                // started again on the next onViewCreated.
                viewLifecycleOwner.lifecycleScope.launch {
                    mapViewModel.events.collect(MapNavigationCollector(this@MapFragment))
                }


                val mapFragment =
                    childFragmentManager.findFragmentById(R.id.supportMapFragmentContainer) as SupportMapFragment
                viewLifecycleOwner.lifecycleScope.launch {
                    initMapFragment(mapFragment)
                }
                // Returning here skips the missing-view exception once both views have been found.
                return
            }
            missingId = R.id.supportMapFragmentContainerOverlay
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    var locationJob: Job? = null

    companion object {
        const val defaultFlags: Int = 0
    }
}
