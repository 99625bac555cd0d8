package app.ui.actions

// Lambda that simply forwards the call to the given callback
class ForwardCallback(private val callback: () -> Unit) : Function0<Unit> {
    /**
     * Calls the wrapped callback on every invoke, with no other effect.
     */
    override fun invoke() {
        callback()
    }
}
