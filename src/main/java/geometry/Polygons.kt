package geometry

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.PolyUtil

/** Whether [point] lies inside the polygon [area]. */
fun polygonContains(area: ArrayList<LatLng>, point: LatLng): Boolean = PolyUtil.containsLocation(point, area, true)

/** Whether [point] lies inside the ring [points]. */
fun isInsidePolygon(points: List<LatLng>, point: LatLng): Boolean = PolyUtil.containsLocation(point, points, true)
