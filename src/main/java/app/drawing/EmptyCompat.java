package app.drawing;

/**
 * Stateless static methods; calling either has no effect.
 */
public final class EmptyCompat {
    // Both methods are intentionally empty.
    public static void ignore() {
    }

    public static void skip() {
    }
}
