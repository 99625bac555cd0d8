/*
 * Holds an empty static method, which BlendModeMapper.createFilter calls without effect.
 */
package app.drawing;

public final class NoOpCompat {
    // Intentionally empty.
    public static void noOp() {}
}
