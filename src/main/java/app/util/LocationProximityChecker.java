package app.util;

import ad.k_2;
import ad.t_2;

import android.graphics.Point;
import android.os.RemoteException;

import androidx.activity.j0_2;

import com.google.android.gms.maps.model.LatLng;

import markers.MarkerSize;

public final class LocationProximityChecker {

    public static String noValue = "bnc_no_value";

    // Checks whether the screen point lies within the marker's bounds around its anchor.
    public static final boolean isPointNearLocation(k_2 mapMarker, Point point, fh.b_2 mapProjection) {
        LatLng markerLocation = mapMarker.a();
        vb.p_2.f(markerLocation);
        Point markerPoint;
        try {
            markerPoint = (Point) fc.d_2.d2(((zc.e_2) mapProjection.a).j0(markerLocation));
        } catch (RemoteException e) {
            // Projection failures are rethrown wrapped. They sit outside the later try, so they
            // propagate instead of returning false.
            throw new t_2(e);
        }
        // A marker tag that is not a MarkerSize throws here, outside the try.
        MarkerSize size = (MarkerSize) mapMarker.b();
        ir.k_2 anchor = size.anchor;
        try {
            // The left edge lies anchor.x times width left of the marker point. For example,
            // anchor 0.5, width 40 and x 100 give 80.
            if (!(point.x >= markerPoint.x - ((Number) anchor.a).floatValue() * size.width)) {
                return false;
            }
            if (!(point.x <= j0_2.b(1f, ((Number) anchor.a).floatValue(), size.width, markerPoint.x))) {
                return false;
            }
            if (!(point.y >= markerPoint.y - ((Number) anchor.b).floatValue() * size.height)) {
                return false;
            }
            return point.y <= j0_2.b(1f, ((Number) anchor.b).floatValue(), size.height, markerPoint.y);
        } catch (Exception e) {
            hz.a_2.a.c(e);
            nf.e_2.a().c(e);
            return false;
        }
    }

    public static final void resetSession(k_2 mapMarker) {
        mapMarker.g(null);
        mapMarker.c();
    }
}
