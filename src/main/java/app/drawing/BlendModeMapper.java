/*
 * Converts between the platform BlendModeColorFilter and the Compose one. Going out, a packed
 * color long becomes an ARGB int and an integer blend code becomes a platform BlendMode, both
 * through helpers. Coming back, the filter's color is repacked and its platform mode is mapped to
 * the same integer codes. The original platform filter is kept inside the Compose wrapper.
 */
package app.drawing;

import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;

public final class BlendModeMapper {
    /**
     * Shared stateless instance; the methods use no fields, so a single instance serves every
     * caller.
     */
    public static final BlendModeMapper INSTANCE = new BlendModeMapper();

    public final BlendModeColorFilter createFilter(long color, int blendMode) {
        // Calls an empty method and has no effect on the result.
        NoOpCompat.noOp();
        return ColorFilterFactory.create(Colors.toArgb(color), BlendModeConverter.toBlendMode(blendMode));
    }

    /**
     * Rebuilds the Compose filter from a platform filter by repacking its ARGB color and turning
     * its mode into an integer code from 0 to 28.
     */
    public final androidx.compose.ui.graphics.BlendModeColorFilter fromFilter(BlendModeColorFilter filter) {
        long color = Colors.fromArgb(filter.getColor());
        BlendMode mode = filter.getMode();
        int value;
        // No case is written for SRC_OVER, so it falls to the default code 3, as would any mode
        // not listed. For example, MULTIPLY yields 24 and SCREEN yields 14.
        switch (mode) {
            case CLEAR:
                value = 0;
                break;
            case SRC:
                value = 1;
                break;
            case DST:
                value = 2;
                break;
            case DST_OVER:
                value = 4;
                break;
            case SRC_IN:
                value = 5;
                break;
            case DST_IN:
                value = 6;
                break;
            case SRC_OUT:
                value = 7;
                break;
            case DST_OUT:
                value = 8;
                break;
            case SRC_ATOP:
                value = 9;
                break;
            case DST_ATOP:
                value = 10;
                break;
            case XOR:
                value = 11;
                break;
            case PLUS:
                value = 12;
                break;
            case MODULATE:
                value = 13;
                break;
            case SCREEN:
                value = 14;
                break;
            case OVERLAY:
                value = 15;
                break;
            case DARKEN:
                value = 16;
                break;
            case LIGHTEN:
                value = 17;
                break;
            case COLOR_DODGE:
                value = 18;
                break;
            case COLOR_BURN:
                value = 19;
                break;
            case HARD_LIGHT:
                value = 20;
                break;
            case SOFT_LIGHT:
                value = 21;
                break;
            case DIFFERENCE:
                value = 22;
                break;
            case EXCLUSION:
                value = 23;
                break;
            case MULTIPLY:
                value = 24;
                break;
            case HUE:
                value = 25;
                break;
            case SATURATION:
                value = 26;
                break;
            case COLOR:
                value = 27;
                break;
            case LUMINOSITY:
                value = 28;
                break;
            default:
                value = 3;
        }
        // Passes the source platform filter along with the color and code, so the wrapper keeps a
        // reference to the object it was built from.
        return new androidx.compose.ui.graphics.BlendModeColorFilter(color, value, filter);
    }
}
