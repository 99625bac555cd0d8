/*
 * Wraps a no-argument action as a function object whose invoke runs it.
 */
package app.navigation.support

class ActionWrapper(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
