/*
 * Casts the value to Number, truncates it to Int and forwards it.
 */
package velsavel

class TimeSelectedAdapter(
    val onSelected: (Int) -> Unit
) : Function1<Any, Unit> {
    override fun invoke(value: Any) {
        onSelected((value as Number).toInt())
    }
}
