/*
 * AlphaColor fixed at Color2.NONE with alpha 0, so every ripple state gets alpha 0.
 */
package ui.theme;

import app.drawing.Color2;

public final class EmphasizedColor extends AlphaColor {

    public static final EmphasizedColor EMPHASIZED = new EmphasizedColor(Color2.NONE, 0.0f);

    public EmphasizedColor(long value, float alpha) {
        super(value, alpha);
    }
}
