// Stands in for Google Maps' map fragment (com.google.android.gms:play-services-maps).
package com.google.android.gms.maps

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment

/** Shows a [GoogleMap]; [getMapAsync] hands it over once the fragment's view exists. */
class SupportMapFragment : Fragment() {
    private var mapView: MapCanvasView? = null
    private val waiting = mutableListOf<OnMapReadyCallback>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        MapCanvasView(requireContext()).also { mapView = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val map = (view as MapCanvasView).map
        waiting.toList().also { waiting.clear() }.forEach { view.post { it.onMapReady(map) } }
    }

    override fun onDestroyView() {
        mapView = null
        super.onDestroyView()
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        val view = mapView
        // There is no main-thread check here, while Google Maps' getMapAsync throws when called
        // off the main thread.
        if (view == null) waiting += callback else view.post { callback.onMapReady(view.map) }
    }

    companion object {
        @JvmStatic
        fun newInstance(): SupportMapFragment = SupportMapFragment()
    }
}
