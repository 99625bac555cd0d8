/*
 * Wraps a no-argument action so that invoking this object just runs it.
 */
package app.rental.ui

class InvokeActionLambda(val action: () -> Unit) : () -> Unit {

    override fun invoke() {
        action.invoke()
    }
}
