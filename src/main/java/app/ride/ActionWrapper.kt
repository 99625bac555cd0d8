/*
 * Running the wrapper calls the wrapped action once, and does nothing else.
 */
package app.ride

class ActionWrapper(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
