/*
 * Converts Android locations and the app's coordinates into Google Maps LatLng points, copying
 * latitude and longitude.
 */
package maps

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import tormevan.core.data.map.Coordinates

fun Location.toLatLng(): LatLng = LatLng(latitude, longitude)

fun Coordinates.toLatLng(): LatLng = LatLng(latitude, longitude)
