package app.usecases

// Lambda that does nothing
object NoOpCallback : Function0<Unit> {
    /**
     * Ignores every call. Use it where a callback is required but nothing should happen.
     */
    override fun invoke() {
        // Do nothing
    }
}
