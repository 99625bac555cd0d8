/*
 * A shared callback that does nothing, passed where a handler is required.
 */
package belmetra

class NoOpLambda : () -> Unit {
    override operator fun invoke() {}

    companion object {
        val instance: NoOpLambda = NoOpLambda()
    }
}
