package tormevan.app.ui.screens.endridephoto

/**
 * CallbackInvoker - no-argument function that runs the wrapped callback.
 */
internal class CallbackInvoker(
    private val action: () -> Unit,
) : () -> Unit {

    /**
     * Each call runs the wrapped action exactly once.
     */
    override fun invoke() {
        action()
    }
}
