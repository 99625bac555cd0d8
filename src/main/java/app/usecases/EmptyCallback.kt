/*
 * Singleton no-argument callback whose invocation does nothing at all.
 */
package app.usecases

object EmptyCallback : () -> Unit {
    override fun invoke() {
        // Do nothing
    }
}
