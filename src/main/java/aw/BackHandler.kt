/*
 * Adapts a plain callback into a function object that simply runs it.
 */
package aw

class BackHandler(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() = callback()
}
