/*
 * Adapts a plain callback into a function object that simply runs it.
 */
package aw

class ClickHandler(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
