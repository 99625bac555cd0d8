/*
 * A callable that forwards each invocation to the given action.
 */
package belmetra

class WrappedCallbackAction(
    private val action: () -> Unit,
) : () -> Unit {
    override operator fun invoke() {
        action()
    }
}
