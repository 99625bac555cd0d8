package results

/**
 * A key under which one screen leaves a result in another route's saved state.
 */
interface ResultSource {
    /** The saved-state key the sender writes and the collector reads. */
    val key: String
}
