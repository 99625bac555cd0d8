package app.map.coroutines;

import mapmodel.MapMarker;
import android.graphics.Point;
import app.ride.home.ControlFlowType;
import app.util.LocationProximityChecker;
import collections.EmptyMapHolder;
import kotlinx.coroutines.flow.MutableStateFlow;
import flow.StateFlowFactory;
import routecache.RouteCache;
import tormevan.app.data.vehicle.Vehicle;

import java.util.Map;

public final class VehicleMapState {

    public Map<MapMarker, Vehicle> vehiclesByMarker;
    public Map<MapMarker, Integer> markerCounts;
    public MapMarker[] markers;
    public boolean active;
    public ControlFlowType controlFlow;

    public Point touchPoint;
    public final MutableStateFlow selectionFlow;
    public final RouteCache routeCache;
    public final MarkerCache markerCache;

    public MapMarker selectedMarker;

    /**
     * Both maps start as the same shared empty map instance. clear() assigns new references rather
     * than changing the maps in place.
     */
    public VehicleMapState() {
        Map map = EmptyMapHolder.EMPTY_MAP;
        this.vehiclesByMarker = map;
        this.markerCounts = map;
        this.markers = new MapMarker[0];
        this.selectionFlow = StateFlowFactory.create(null);
        this.routeCache = new RouteCache();
        this.markerCache = new MarkerCache();
    }

    /**
     * Every marker in the array and in both maps gets resetSession before its reference is
     * dropped. A marker held in several places is reset more than once.
     */
    public final void clear() {
        this.controlFlow = null;
        this.active = false;
        for (MapMarker marker : this.markers) {
            LocationProximityChecker.resetSession(marker);
        }
        this.markers = new MapMarker[0];
        for (Map.Entry entry : this.markerCounts.entrySet()) {
            LocationProximityChecker.resetSession((MapMarker) entry.getKey());
        }
        Map map = EmptyMapHolder.EMPTY_MAP;
        this.markerCounts = map;
        for (Map.Entry entry2 : this.vehiclesByMarker.entrySet()) {
            LocationProximityChecker.resetSession((MapMarker) entry2.getKey());
        }
        this.vehiclesByMarker = map;
        this.routeCache.clear();
        this.markerCache.clear();
    }
}
