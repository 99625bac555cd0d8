/*
 * Holds a string callback and calls it with every string it receives.
 */
package profilescreen

class StringCallbackInvoker(private val callback: (String) -> Unit) : (String) -> Unit {
    override fun invoke(string: String) {
        callback(string)
    }
}
