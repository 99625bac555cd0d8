/*
 * Provides map-marker helpers. isPointNearLocation tests a screen point against a marker's
 * on-screen rectangle, built from the marker's projected position and the MarkerSize in its tag.
 * resetSession clears that tag and removes the marker, so a marker passed to the hit test must
 * still carry its MarkerSize.
 */
package app.util;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import android.graphics.Point;
import android.os.RemoteException;

import com.google.android.gms.maps.Projection;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.internal.IProjectionDelegate;
import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;
import timber.log.Timber;

import markers.MarkerSize;

public final class LocationProximityChecker {

    public static String noValue = "bnc_no_value";

    // Checks whether the screen point lies within the marker's bounds around its anchor.
    public static final boolean isPointNearLocation(Marker mapMarker, Point point, Projection mapProjection) {
        LatLng markerLocation = mapMarker.getPosition();
        Intrinsics.checkNotNull(markerLocation);
        Point markerPoint;
        try {
            markerPoint = mapProjection.toScreenLocation(markerLocation);
        } catch (RuntimeRemoteException e) {
            throw e;
        }
        // A marker without a tag fails at size.anchor, outside the try, so that exception reaches
        // the caller without being logged.
        MarkerSize size = (MarkerSize) mapMarker.getTag();
        Pair anchor = size.anchor;
        try {
            // The rectangle reaches anchor.first times the width to the left of the projected
            // point and the rest of the width to the right, and anchor.second sets the vertical
            // split in the same way. Example: anchor (0.5, 1.0), size 40 by 60, marker at (100,
            // 200) accepts x from 80 to 120 and y from 140 to 200.
            if (!(point.x >= markerPoint.x - ((Number) anchor.getFirst()).floatValue() * size.width)) {
                return false;
            }
            if (!(point.x <= (1f - ((Number) anchor.getFirst()).floatValue()) * size.width + markerPoint.x)) {
                return false;
            }
            if (!(point.y >= markerPoint.y - ((Number) anchor.getSecond()).floatValue() * size.height)) {
                return false;
            }
            return point.y <= (1f - ((Number) anchor.getSecond()).floatValue()) * size.height + markerPoint.y;
        } catch (Exception e) {
            Timber.Forest.e(e);
            FirebaseCrashlytics.getInstance().recordException(e);
            return false;
        }
    }

    public static final void resetSession(Marker mapMarker) {
        mapMarker.setTag(null);
        mapMarker.remove();
    }
}
