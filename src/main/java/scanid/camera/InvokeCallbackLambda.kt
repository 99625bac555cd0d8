/*
 * Wraps a callback in a no-argument function that calls it and returns its result.
 */
package scanid.camera

class InvokeCallbackLambda(
    private val onAction: () -> Unit,
) : () -> Unit {
    override fun invoke() = onAction()

}
