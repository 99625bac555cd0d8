/*
 * Creates a named RGB color space from primaries, a white point and parametric transfer
 * parameters.
 */
package app.drawing;

import android.graphics.ColorSpace;

public final class RgbColorSpaceFactory {
    public static ColorSpace.Rgb create(String name, float[] primaries, float[] whitePoint, ColorSpace.Rgb.TransferParameters transferParameters) {
        ColorSpace.Rgb rgb = new ColorSpace.Rgb(name, primaries, whitePoint, transferParameters);
        return rgb;
    }
}
