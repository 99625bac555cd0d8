/*
 * Removes a rectangle from a canvas's current clip through the platform clipOutRect call.
 */
package app.drawing;

import android.graphics.Canvas;
import android.graphics.RectF;

public final class CanvasClipper {
    public static void clipOutRect(Canvas canvas, RectF rect) {
        canvas.clipOutRect(rect);
    }
}
