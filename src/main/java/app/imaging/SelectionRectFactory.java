/*
 * Finds a layout's bounds, maps their top-left and bottom-right corners to root coordinates, and
 * builds new bounds from the mapped points.
 */
package app.imaging;

import com.onesignal.k4_2;

import app.drawing.Modifier;
import geometry.Bounds;
import geometry.Offsets;
import layout.Coordinates;

public final class SelectionRectFactory {
    public static final Bounds createBoundingBox(Coordinates layout) {
        final Bounds bounds = k4_2.d(layout);
        // Each corner is packed into an offset and mapped separately, so the result is the box
        // spanned by the two mapped corners.
        final long localStart = layout.mapToRoot(Modifier.packOffset(bounds.left, bounds.top));
        final long localEnd = layout.mapToRoot(Modifier.packOffset(bounds.right, bounds.bottom));
        return new Bounds(
                Offsets.x(localStart), // left = localStart.x
                Offsets.y(localStart), // top = localStart.y
                Offsets.x(localEnd),   // right = localEnd.x
                Offsets.y(localEnd)    // bottom = localEnd.y
        );
    }
}
