package app.drawing;

import shapes.SizeRects;
import units.Density;
import units.Direction;

public final class RectangleShapeHolder {
    /**
     * Shared instance; the factory keeps no state.
     */
    public static final RectangleShapeFactory rectangleShape = new RectangleShapeFactory();

    public static final class RectangleShapeFactory implements ShapeProvider {
        @Override
        public final ShapeOutline createOutline(long size, Direction direction, Density density) {
            ShapeOutline outline = new ShapeOutline.Rectangle(SizeRects.toBounds(size));
            return outline;
        }

        @Override
        public final String toString() {
            return "RectangleShape";
        }
    }
}
