/*
 * Casts the incoming value to Number and passes its toInt() result to the Int callback.
 */
package app.tutorial.ui

class IntCallbackAdapter(val callback: (Int) -> Unit) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        val num = value as Number
        val intValue = num.toInt()
        this.callback.invoke(intValue)
    }
}
