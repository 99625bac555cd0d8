/*
 * Adapts a plain callback into a function object that simply runs it.
 */
package aw

class DismissHandler(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
