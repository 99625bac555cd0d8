package startup

/**
 * What the activity refreshes on each resume: [register] runs the callback it is given at once.
 * The tree names no work for [refresh] yet, so it has none.
 */
object Registry {
    fun register(callback: () -> Unit) {
        callback()
    }

    fun refresh() = Unit
}
