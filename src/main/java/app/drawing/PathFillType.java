/*
 * Wraps an integer fill-type code. Equality and hashing use only that code.
 */
package app.drawing;

import kotlin.jvm.JvmInline;

@JvmInline
public final class PathFillType {
    public final int value;

    public PathFillType(int fillType) {
        this.value = fillType;
    }

    public final boolean equals(Object obj) {
        return obj instanceof PathFillType && this.value == ((PathFillType) obj).value;
    }

    public final int hashCode() {
        return this.value;
    }

    /**
     * Code 0 prints NonZero and code 1 prints EvenOdd. Every other value prints Unknown and is
     * still accepted by the constructor.
     */
    public final String toString() {
        switch (this.value) {
            case 0:
                return "NonZero";
            case 1:
                return "EvenOdd";
            default:
                return "Unknown";
        }
    }
}
