package rental.calendar.dialog

/**
 * Content type of the item at an index in [items]; always null.
 */
internal class ItemProvider(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        items[index]
        // Indexing first still throws for an out-of-range index.
        return null
    }
}
