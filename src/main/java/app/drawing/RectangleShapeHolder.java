/*
 * Provides one shared rectangle Shape whose outline is the full layout size turned into bounds.
 * Layout direction and density are ignored.
 */
package app.drawing;

import shapes.SizeRects;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Shape;

public final class RectangleShapeHolder {
    public static final RectangleShapeFactory rectangleShape = new RectangleShapeFactory();

    public static final class RectangleShapeFactory implements Shape {
        @Override
        public final Outline createOutline(long size, LayoutDirection direction, Density density) {
            Outline outline = new Outline.Rectangle(SizeRects.toBounds(size));
            return outline;
        }

        @Override
        public final String toString() {
            return "RectangleShape";
        }
    }
}
