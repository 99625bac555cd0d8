/*
 * Creates a named RGB color space from primaries, a white point, encoding and decoding transfer
 * functions, and a value range from min to max.
 */
package app.drawing;

import android.graphics.ColorSpace;
import java.util.function.DoubleUnaryOperator;

public final class ColorSpaceFactory {
    public static ColorSpace.Rgb create(String name, float[] primaries, float[] whitePoint, DoubleUnaryOperator encodingTransfer, DoubleUnaryOperator decodingTransfer, float min, float max) {
        ColorSpace.Rgb rgb = new ColorSpace.Rgb(name, primaries, whitePoint, encodingTransfer, decodingTransfer, min, max);
        return rgb;
    }
}
