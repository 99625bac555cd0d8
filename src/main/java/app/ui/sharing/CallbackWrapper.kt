/*
 * Function object that forwards each invocation straight to the wrapped callback.
 */
package app.ui.sharing

public class CallbackWrapper(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
