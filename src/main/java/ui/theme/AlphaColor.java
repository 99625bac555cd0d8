/*
 * Ripple theme with one fixed color, where a single alpha is applied to all four ripple states.
 */
package ui.theme;

import androidx.compose.runtime.Composer;

import app.drawing.ColorUtils;

import androidx.compose.material.ripple.RippleAlpha;
import androidx.compose.material.ripple.RippleTheme;

public class AlphaColor extends ComposerRippleTheme {

    public final long color;

    public final float alpha;

    public AlphaColor(long color, float alpha) {
        this.color = color;
        this.alpha = alpha;
    }

    @Override
    public final long defaultColor(Composer composer) {
        // The start and end group calls must stay paired so the composer's group stack stays
        // balanced around the returned color.
        composer.startReplaceableGroup(-529672061);
        long j = this.color;
        ColorUtils.luminance(j);
        composer.endReplaceableGroup();
        return j;
    }

    @Override
    public final RippleAlpha rippleAlpha(Composer composer) {
        composer.startReplaceableGroup(-587621880);
        float f = this.alpha;
        // Example: an alpha of 0.35 yields RippleAlpha(0.35, 0.35, 0.35, 0.35).
        RippleAlpha result = new RippleAlpha(f, f, f, f);
        composer.endReplaceableGroup();
        return result;
    }
}
