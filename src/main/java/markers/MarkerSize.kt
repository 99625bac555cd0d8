package markers

/**
 * A marker icon's size in pixels and its anchor, as fractions of that size.
 */
class MarkerSize(
    @JvmField val anchor: Pair<Float, Float>,
    @JvmField val width: Int,
    @JvmField val height: Int,
)
