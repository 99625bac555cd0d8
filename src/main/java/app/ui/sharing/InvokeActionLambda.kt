/*
 * Forwards each call to the wrapped action, adding nothing of its own.
 */
package app.ui.sharing

class InvokeActionLambda(
    private val action: () -> Unit
) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
