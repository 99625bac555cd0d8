package tormevan.app.ui.screens.home.rental

// Invoker that calls a () -> Unit callback with no parameters
private class RentalSheetInvokeCallback(
    private val callback: () -> Unit
) : () -> Unit {
    /**
     * Forwards to the wrapped callback with no arguments and no extra work.
     */
    override fun invoke() {
        callback()
    }
}
