package geo

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import tormevan.app.data.map.Coordinates

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

fun Coordinates.toLatLng(): LatLng = LatLng(latitude, longitude)

/** The point as a location (for the camera and distances). */
fun Coordinates.toLocation(): Location = Location("").also { it.latitude = latitude; it.longitude = longitude }
