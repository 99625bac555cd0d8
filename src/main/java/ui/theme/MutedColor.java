/*
 * AlphaColor preset that uses Palette.colorSwatch11 at alpha 0.35 for every ripple state.
 */
package ui.theme;

public final class MutedColor extends AlphaColor {

    public static final MutedColor MUTED = new MutedColor(Palette.colorSwatch11, 0.35f);

    public MutedColor(long value, float alpha) {
        super(value, alpha);
    }
}
