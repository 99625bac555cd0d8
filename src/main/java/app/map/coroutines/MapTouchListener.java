/*
 * Touch listener for the map view that records where each touch starts in the shared map state.
 */
package app.map.coroutines;

import android.graphics.Point;
import android.view.MotionEvent;
import android.view.View;

import tormevan.app.features.map.MapFragment;

public final class MapTouchListener implements View.OnTouchListener {

    public final MapFragment mapFragment;

    public MapTouchListener(MapFragment mapFragment) {
        this.mapFragment = mapFragment;
    }

    // Remembers where a touch went down; the event is never consumed
    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int i = MapFragment.defaultFlags;
        int action = motionEvent.getAction();
        // 0 is MotionEvent.ACTION_DOWN; move and up events are ignored, so the stored point is
        // where the latest gesture began.
        if (action == 0) {
            VehicleMapState vehicleMapState = this.mapFragment.mapState;
            if (vehicleMapState == null) {
                vehicleMapState = null;
            }
            // Coordinates are relative to the view and truncated toward zero, so x 120.7 becomes
            // 120.
            vehicleMapState.touchPoint = new Point((int) motionEvent.getX(), (int) motionEvent.getY());
        }
        return false;
    }
}
