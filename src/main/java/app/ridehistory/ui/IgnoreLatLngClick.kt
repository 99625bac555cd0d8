/*
 * A map click callback that discards every LatLng it receives; one shared instance.
 */
package app.ridehistory.ui

import com.google.android.gms.maps.model.LatLng

class IgnoreLatLngClick : (LatLng) -> Unit {
    override fun invoke(latLng: LatLng) {}

    companion object {
        val instance = IgnoreLatLngClick()
    }
}
