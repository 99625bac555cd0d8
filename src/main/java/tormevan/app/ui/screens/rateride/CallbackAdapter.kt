package tormevan.app.ui.screens.rateride

/**
 * Wraps a callback so that it can be passed on as a separate function object.
 * @param callback the function invoked on each call
 */
class CallbackAdapter(val callback: () -> Unit) : () -> Unit {
    /**
     * Forwards every call to the wrapped callback unchanged.
     */
    override fun invoke() {
        callback.invoke()
    }
}
