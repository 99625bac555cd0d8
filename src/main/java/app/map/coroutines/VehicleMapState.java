/*
 * Mutable holder for the vehicle map: marker-to-vehicle and marker-to-count maps, the current
 * marker array, the active flag and control flow, the last touch point and the selected marker. It
 * also owns a selection flow, a route cache and a marker cache. clear() returns everything except
 * the touch point, selected marker and selection flow to the empty state built by the constructor.
 */
package app.map.coroutines;

import com.google.android.gms.maps.model.Marker;
import android.graphics.Point;
import app.ride.home.ControlFlowType;
import app.util.LocationProximityChecker;
import kotlin.collections.MapsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import routecache.RouteCache;
import tormevan.app.data.vehicle.Vehicle;

import java.util.Map;

public final class VehicleMapState {

    public Map<Marker, Vehicle> vehiclesByMarker;
    public Map<Marker, Integer> markerCounts;
    public Marker[] markers;
    public boolean active;
    public ControlFlowType controlFlow;

    public Point touchPoint;
    public final MutableStateFlow selectionFlow;
    public final RouteCache routeCache;
    public final MarkerCache markerCache;

    public Marker selectedMarker;

    public VehicleMapState() {
        // A single empty map instance is shared by both fields; they must be replaced, not
        // mutated, since the instance returned by emptyMap is read-only.
        Map map = MapsKt.emptyMap();
        this.vehiclesByMarker = map;
        this.markerCounts = map;
        this.markers = new Marker[0];
        // Starts with null, meaning nothing is selected.
        this.selectionFlow = StateFlowKt.MutableStateFlow(null);
        this.routeCache = new RouteCache();
        this.markerCache = new MarkerCache();
    }

    /**
     * Every marker in the array and in both maps gets its proximity session reset before the
     * references are dropped; a marker held in more than one collection is reset once for each.
     */
    public final void clear() {
        this.controlFlow = null;
        this.active = false;
        for (Marker marker : this.markers) {
            LocationProximityChecker.resetSession(marker);
        }
        this.markers = new Marker[0];
        for (Map.Entry entry : this.markerCounts.entrySet()) {
            LocationProximityChecker.resetSession((Marker) entry.getKey());
        }
        // The same empty map is reused for both maps, as in the constructor.
        Map map = MapsKt.emptyMap();
        this.markerCounts = map;
        for (Map.Entry entry2 : this.vehiclesByMarker.entrySet()) {
            LocationProximityChecker.resetSession((Marker) entry2.getKey());
        }
        this.vehiclesByMarker = map;
        // The caches are cleared in place rather than replaced, because those fields are final.
        this.routeCache.clear();
        this.markerCache.clear();
    }
}
