/*
 * Builds a platform BlendModeColorFilter from an ARGB int color and a platform BlendMode.
 */
package app.drawing;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class ColorFilterFactory {
    public static BlendModeColorFilter create(int color, BlendMode mode) {
        return new BlendModeColorFilter(color, mode);
    }
}
