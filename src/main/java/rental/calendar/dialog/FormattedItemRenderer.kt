package rental.calendar.dialog

import app.ui.range.Bounds

/**
 * Retrieves an item from [items] and builds its key using [formatter].
 */
internal class FormattedItemRenderer(
    private val formatter: (Int, Bounds) -> String,
    private val items: List<Bounds>
) : (Int) -> String {
    override fun invoke(index: Int): String {
        val item = items[index]
        // Entries with equal start and end produce the same key.
        return formatter(index, item)
    }
}
