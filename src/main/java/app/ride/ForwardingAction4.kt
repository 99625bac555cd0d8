/*
 * Wraps a no-argument action and runs it on each invoke.
 */
package app.ride

internal class ForwardingAction4(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
