/*
 * A function object that forwards each invocation to the wrapped cancel callback.
 */
package app.ride

class RideCancelCallback(
    val onCancel: () -> Unit
) : () -> Unit {
    override fun invoke() {
        onCancel()
    }
}
