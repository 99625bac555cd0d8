/*
 * Base for brushes that apply themselves to a paint for a given alpha and packed size. The nested
 * factory builds a vertical linear gradient.
 */
package app.drawing;

import geometry.Sizes;

import java.util.List;

public abstract class ShaderBrush {
    public ShaderBrush() {
        int unspecified = Sizes.UNSPECIFIED;
    }

    public abstract void applyTo(float alpha, long size, PaintState paintState);

    public static final class GradientFactory {
        public static LinearGradientBrush createVertical(List colors) {
            long localFrom = Modifier.packOffset(0.0f, 0.0f);
            // Uses an infinite y for the end point, so the gradient runs from the top to the far
            // edge of whatever size it is drawn at.
            long localTo = Modifier.packOffset(0.0f, Float.POSITIVE_INFINITY);
            return new LinearGradientBrush(
                    colors,
                    localFrom,
                    localTo,
                    0
            );
        }
    }
}
