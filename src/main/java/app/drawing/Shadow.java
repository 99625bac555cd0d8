/*
 * Immutable value holding a packed color, a packed offset and a blur radius. Equality compares all
 * three through the color and offset helpers, and hashing combines them in the same order. DEFAULT
 * uses the no-argument constructor, so it has zero blur.
 */
package app.drawing;

import core.Hashes;
import format.ColorFormatter;
import geometry.Offsets;
import support.StringAppender;

public final class Shadow {
    public static final Shadow DEFAULT = new Shadow();
    public final long color;
    public final long offset;
    public final float blurRadius;

    public Shadow() {
        this(Colors.fromValue(4278190080L), Offsets.DEFAULT, 0.0f);
    }

    public Shadow(long color, long offset, float blurRadius) {
        this.color = color;
        this.offset = offset;
        this.blurRadius = blurRadius;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Shadow)) {
            return false;
        }
        Shadow o = (Shadow) other;
        if (!Color2.equal(this.color, o.color)) {
            return false;
        }
        if (!Offsets.equal(this.offset, o.offset)) {
            return false;
        }
        return this.blurRadius == o.blurRadius;
    }

    @Override
    public final int hashCode() {
        int unspecified = Color2.UNSPECIFIED;
        // Folds the fields as (colorHash × 31 + offsetHash) × 31 + blurBits, so two shadows that
        // are equal under equals hash the same.
        return Float.floatToIntBits(this.blurRadius)
                + (((Offsets.hash(this.offset) + (Hashes.hashLong(this.color) * 31)) * 31));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Shadow(color=");
        ColorFormatter.appendColor(this.color, sb, ", offset=");
        // Produces text of the form Shadow(color=…, offset=…, blurRadius=…).
        return StringAppender.appendFloat(sb.append(Offsets.describe(this.offset)).append(", blurRadius="), this.blurRadius, ')');
    }
}
