package app.location

import android.location.Location
import com.google.android.gms.maps.model.LatLng

/** [location]'s position on the map. */
fun toLatLng(location: Location): LatLng = LatLng(location.latitude, location.longitude)

/** A location at [latLng], e.g. to measure distances with [Location.distanceTo]. */
fun toLocation(latLng: LatLng): Location = Location("").apply {
    latitude = latLng.latitude
    longitude = latLng.longitude
}
